/*
 * Models a response with a code, a message and a list of UserBean items; null values read as an
 * empty string or a fresh empty list.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class ManagePersonBean {

    private String msg;
    private String code;
    private List<UserBean> data;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<UserBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
