/*
 * Response wrapper holding a code, a message and a data block with three lists of AdminBean. Every
 * getter returns an empty string, a fresh DataBean or a fresh empty list when its field is null,
 * so callers can chain calls such as getData().getUserList() without null checks.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class AddAdminBean {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return null == code ? "" : code;
    }

    public DataBean getData() {
        return null == data ? new DataBean() : data;
    }

    public String getMsg() {
        return null == msg ? "" : msg;
    }

    public class DataBean {
        private List<AdminBean> blacklist;
        private List<AdminBean> personList;
        private List<AdminBean> userList;

        public List<AdminBean> getBlacklist() {
            return null == blacklist ? new ArrayList<>() : blacklist;
        }

        public List<AdminBean> getPersonList() {
            return null == personList ? new ArrayList<>() : personList;
        }

        public List<AdminBean> getUserList() {
            return null == userList ? new ArrayList<>() : userList;
        }
    }

}
