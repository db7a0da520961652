/*
 * Envelope for an invite reply: code and msg read as "" when null, and data leads through
 * InviteInfos to one InviteInfo whose ten string fields also read as "" when null.
 */
package com.login.model;

public class InviteBean {
    private String code;
    private InviteInfos data;
    private String msg;
    public String getCode() {
        return code == null ? "" :code;
    }
    /**
     * Returns null when data is absent, and getInviteInfo() may return null too, so
     * getData().getInviteInfo().getPhone() needs two null checks before the null-safe string
     * getters.
     */
    public InviteInfos getData() {
        return data;
    }
    public String getMsg() {
        return msg == null ? "" :msg;
    }
    public static class InviteInfos {
        private InviteBean.InviteInfo inviteInfo;
        public InviteBean.InviteInfo getInviteInfo() {
            return inviteInfo;
        }
    }
    /**
     * Every getter maps null to "", so a missing createTime, for example, reads as "" and any
     * parsing of it as a time must handle that case.
     */
    public static class InviteInfo {
        private String inviteId;
        private String surname;
        private String treeCode;
        private String phone;
        private String type;
        private String personCode;
        private String inviteType;
        private String createUserId;
        private String createTime;
        private String inviteMsg;
        public String getInviteId() {
            return inviteId == null ? "" :inviteId;
        }
        public String getSurname() {
            return surname == null ? "" :surname;
        }
        public String getTreeCode() {
            return treeCode == null ? "" :treeCode;
        }
        public String getPhone() {
            return phone == null ? "" :phone;
        }
        public String getType() {
            return type == null ? "" :type;
        }
        public String getPersonCode() {
            return personCode == null ? "" :personCode;
        }
        public String getInviteType() {
            return inviteType == null ? "" :inviteType;
        }
        public String getCreateUserId() {
            return createUserId == null ? "" :createUserId;
        }
        public String getCreateTime() {
            return createTime == null ? "" :createTime;
        }

        public String getInviteMsg() {
            return inviteMsg == null ? "" : inviteMsg;
        }
    }
}
