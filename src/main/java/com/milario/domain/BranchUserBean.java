/*
 * Response wrapper whose data is a flat list of UserBean rather than a nested block; a null code,
 * message or list reads as an empty value.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class BranchUserBean {

    private String code;
    private String msg;
    private List<UserBean> data;

    public String getCode() {
        return null == code ? "" : code;
    }

    public List<UserBean> getData() {
        return null == data ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return null == msg ? "" : msg;
    }
}
