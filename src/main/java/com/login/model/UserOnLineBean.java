/*
 * Server reply whose payload only says whether a user is active; code, msg and isActive read as ""
 * when unset, but getData returns null when no payload was set.
 */
package com.login.model;

public class UserOnLineBean {

    private String code;
    private OnLineInfo data;
    private String msg;

    public String getCode() {
        return code==null?"":code;
    }

    public OnLineInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg==null?"":msg;
    }


    public static class OnLineInfo {

        private String isActive;

        public String getIsActive() {
            return isActive==null?"":isActive;
        }

    }

}
