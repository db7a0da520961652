/*
 * Models a response whose data part lists clan entries, each with tree codes, a pedigree name, a
 * surname and its id, branch and person codes, an organization id and name, an address and a task
 * id. getData returns a fresh DataBean when data is null and every nested getter maps null to an
 * empty string or list, so getData().getList() never returns null.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class MoreClanInfo {

    private String msg;
    private String code;
    private DataBean data;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * The fallback DataBean is built from this instance because DataBean is an inner class, and it
     * is not stored, so each later call builds another.
     */
    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {
        private List<ClanList> list;

        public List<ClanList> getList() {
            return list == null ? new ArrayList<>() : list;
        }
    }

    /**
     * ClanList is an inner class of MoreClanInfo rather than of DataBean, so it is named
     * MoreClanInfo.ClanList.
     */
    public class ClanList {

        private String treeCode;
        private String clanPedigreeName;
        private String surname;
        private String surnameId;
        private String clanBranchesId;
        private String clanTreeCode;
        private String clanPersonCode;
        private String orgId;
        private String orgName;
        private String address;
        private String taskId;

        public String getClanPedigreeName() {
            return clanPedigreeName == null ? "" : clanPedigreeName;
        }

        public String getSurname() {
            return surname == null ? "" : surname;
        }

        public String getSurnameId() {
            return surnameId == null ? "" : surnameId;
        }

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getClanTreeCode() {
            return clanTreeCode == null ? "" : clanTreeCode;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getOrgName() {
            return orgName == null ? "" : orgName;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getTaskId() {
            return taskId == null ? "" : taskId;
        }
    }
}
