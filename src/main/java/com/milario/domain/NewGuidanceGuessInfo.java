/*
 * Models a response with a code, a message and a list of NewGuidanceSearchBean items; nulls read
 * as an empty string or a fresh empty list.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class NewGuidanceGuessInfo {

    private String msg;
    private String code;
    private List<NewGuidanceSearchBean> data;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<NewGuidanceSearchBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
