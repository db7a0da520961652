package com.tree.bean;

import com.milario.domain.PersonListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The unzipped codeDetail_zip of a tree answer: the full record of every person in the tree.
 */
public class FamilyDataZipJson {

    private List<PersonListBean> detail;

    public List<PersonListBean> getDetail() {
        return detail == null ? new ArrayList<PersonListBean>() : detail;
    }
}
