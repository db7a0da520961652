/*
 * Reply envelope whose data is a single InviteInfo with six string fields; code, msg and each of
 * those fields read as "" when null.
 */
package com.login.model;

public class LoginInviteBean {
    private String code;
    private LoginInviteBean.InviteInfo data;
    private String msg;
    public String getCode() {
        return code == null ? "" :code;
    }
    /**
     * Unlike LoginInfoEntity.getData(), this returns null when data is absent, so callers must
     * check it before calling any InviteInfo getter.
     */
    public LoginInviteBean.InviteInfo getData() {
        return data;
    }
    public String getMsg() {
        return msg == null ? "" :msg;
    }

    /**
     * A separate type from InviteBean.InviteInfo that holds a subset of its fields, so values
     * cannot pass between the two without copying each field.
     */
    public static class InviteInfo {
        private String surname;
        private String personCode;
        private String type;
        private String inviteType;
        private String inviteMsg;
        private String createUserId;

        public String getSurname() {
            return surname == null ? "" : surname;
        }

        public String getPersonCode() {
            return personCode == null ? "" :personCode;
        }

        public String getType() {
            return type == null ? "" :type;
        }

        public String getInviteType() {
            return inviteType == null ? "" :inviteType;
        }

        public String getInviteMsg() {
            return inviteMsg == null ? "" : inviteMsg;
        }

        public String getCreateUserId() {
            return createUserId == null ? "":createUserId;
        }
    }

}
