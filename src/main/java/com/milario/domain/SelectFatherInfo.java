/*
 * Response made of a code, a message and a list of UserBean entries; null reads as "" or as a new
 * empty list, and additions to that default list are not kept.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class SelectFatherInfo {

    private String code;
    private String msg;
    private List<UserBean> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public List<UserBean> getData() {
        return data == null ? new ArrayList<UserBean>() : data;
    }
}
