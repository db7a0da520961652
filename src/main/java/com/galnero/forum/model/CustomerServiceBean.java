/*
 * Holds a response with a code, a message and a nested group record; each String getter turns a
 * null field into an empty string, while getData returns the nested record as stored, so it may be
 * null.
 */
package com.galnero.forum.model;

public class CustomerServiceBean {

    private String code;
    private CustomerServiceInfo data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public CustomerServiceInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class CustomerServiceInfo {

        private String groupId;
        private String groupname;
        private String memberCount;

        public String getGroupId() {
            return groupId == null ? "" : groupId;
        }

        public String getGroupname() {
            return groupname == null ? "" : groupname;
        }

        public String getMemberCount() {
            return memberCount == null ? "" : memberCount;
        }
    }
}
