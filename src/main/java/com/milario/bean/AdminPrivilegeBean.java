/*
 * Response model with a code, a message and a list of privilege entries, each with a url and a
 * description. Every getter maps a missing value to "" or to a new empty list, so adding to that
 * list does not change the bean.
 */
package com.milario.bean;

import java.util.ArrayList;
import java.util.List;

public class AdminPrivilegeBean {
    private String code;
    private String msg;
    private List<AdminPrivilegeInfo> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<AdminPrivilegeInfo> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class AdminPrivilegeInfo {
        private String url;
        private String description;

        public String getDescription() {
            return description == null ? "" : description;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }
    }
}
