/*
 * Response wrapper whose data block carries three strings: nodeType, clanPersonCode and
 * clanBranchesId. Each getter maps a null field to an empty string and a null data block to a new
 * DataBean, so a missing value reads as "" rather than null.
 */
package com.milario.domain;

public class AddPersonClanInfo {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return null==code?"":code;
    }

    public DataBean getData() {
        return null==data?new DataBean():data;
    }

    public String getMsg() {
        return null==msg?"":msg;
    }

    public class DataBean {
        private String nodeType;
        private String clanPersonCode;
        private String clanBranchesId;

        public String getClanBranchesId() {
            return null==clanBranchesId?"":clanBranchesId;
        }

        public String getClanPersonCode() {
            return null==clanPersonCode?"":clanPersonCode;
        }

        public String getNodeType() {
            return null==nodeType?"":nodeType;
        }
    }
}
