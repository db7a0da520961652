/*
 * Search result made of a code, a message and a list of UserBean entries: strings read as "" when
 * null, and the list as a new empty ArrayList whose additions are not kept.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeSearchInfo {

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
