/*
 * Paged response wrapper: a code, a message, a totalPage count and a data block with a list of
 * AdminBean. Strings and the list fall back to empty values when null, and totalPage is a
 * primitive that reads 0 when never set.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class BranchAdminBean {

    private String code;
    private DataBean data;
    private String msg;
    private int totalPage;

    public String getCode() {
        return null == code ? "" : code;
    }

    public DataBean getData() {
        return null == data ? new DataBean() : data;
    }

    public String getMsg() {
        return null == msg ? "" : msg;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class DataBean {
        private List<AdminBean> list;

        public List<AdminBean> getList() {
            return null == list ? new ArrayList<>() : list;
        }

    }
}
