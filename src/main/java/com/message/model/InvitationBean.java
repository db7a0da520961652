/*
 * Wraps a response whose payload gives an invite message, a registration flag and a phone number,
 * all strings that read as "" when null; getData itself may return null.
 */
package com.message.model;

public class InvitationBean {
    private String code;
    private InvitationInfo data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public InvitationInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * An inner class rather than a static nested one, so each instance needs an enclosing
     * InvitationBean.
     */
    public class InvitationInfo {
        private String inviteMsg;
        private String isRegistered;
        private String phone;

        public String getInviteMsg() {
            return inviteMsg == null ? "" : inviteMsg;
        }

        public String getIsRegistered() {
            return isRegistered == null ? "" : isRegistered;
        }

        public String getPhone() {
            return phone == null ? "" : phone;
        }
    }
}
