/*
 * Response wrapper for a user's administration status: a code, a message and a data block of nine
 * string fields. These include admin, black-list and family-admin flags plus branch, tree,
 * organisation and pedigree identifiers. Every getter replaces null with an empty string, and
 * getData returns a new DataBean when none is present, whose getters then all yield empty strings.
 */
package com.milario.domain;

public class AdminStatusBean {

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

    /**
     * Static nested, unlike the DataBean classes in several sibling wrappers, so it can be created
     * without an AdminStatusBean instance.
     */
    public static class DataBean {
        private String branchId;
        private String clanTreeCode;
        private String familyAdmin;
        private String isAdmin;
        private String isBlackUser;
        private String manageType;
        private String orgId;
        private String pedigreeName;
        private String pedigreeRegionName;

        public String getBranchId() {
            return null == branchId ? "" : branchId;
        }

        public String getClanTreeCode() {
            return null == clanTreeCode ? "" : clanTreeCode;
        }

        public String getFamilyAdmin() {
            return null == familyAdmin ? "" : familyAdmin;
        }

        public String getIsAdmin() {
            return null == isAdmin ? "" : isAdmin;
        }

        public String getIsBlackUser() {
            return null == isBlackUser ? "" : isBlackUser;
        }

        public String getManageType() {
            return null == manageType ? "" : manageType;
        }

        public String getOrgId() {
            return null == orgId ? "" : orgId;
        }

        public String getPedigreeName() {
            return null == pedigreeName ? "" : pedigreeName;
        }

        public String getPedigreeRegionName() {
            return null == pedigreeRegionName ? "" : pedigreeRegionName;
        }
    }
}
