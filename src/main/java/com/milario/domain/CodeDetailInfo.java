package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Code detail info.
 */
public class CodeDetailInfo {

    /**
     * The Code detail.
     */
    private List<PersonListBean> codeDetail;

    /**
     * Gets code detail.
     *
     * @return the code detail
     */
    public List<PersonListBean> getCodeDetail() {
        // A missing codeDetail gives a new empty list on each call, and changes to that list are
        // not kept.
        return codeDetail == null ? new ArrayList<PersonListBean>() : codeDetail;
    }
}
