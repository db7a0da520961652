/*
 * Response for a nationwide root search whose data is a plain list of entries rather than a
 * wrapped block. Each entry holds an address, branch name and id, person code, fatherName and
 * grandName, org id and name, region id, tree code and person name, plus an isBrowse flag and two
 * int counts.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class FindRootNationWideInfo {

    private String code;
    private List<ListBean> data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<ListBean> getData() {
        // When data is null, each call returns a new list, so adding to it does not change this
        // response.
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class ListBean {

        private String address;
        private String clanBranchName;
        private String clanBranchesId;
        private String clanPersonCode;
        /**
         * A missing isBrowse value reads as false.
         */
        private boolean isBrowse;
        /**
         * count and personCount are ints, so a missing value reads as 0, unlike RootListBean in
         * FindRootOtherLocationInfo, where count is a string.
         */
        private int count;
        private String fatherName;
        private String grandName;
        private String orgId;
        private String orgName;
        private String regionId;
        private String treeCode;
        private String personName;
        private int personCount;

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getClanBranchName() {
            return clanBranchName == null ? "" : clanBranchName;
        }

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public int  getCount() {
            return count;
        }

        public String getFatherName() {
            return fatherName == null ? "" : fatherName;
        }

        public String getGrandName() {
            return grandName == null ? "" : grandName;
        }


        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getOrgName() {
            return orgName == null ? "" : orgName;
        }
        public boolean isBrowse() {
            return isBrowse ;
        }

        public int getPersonCount() {
            return personCount;
        }
        public String getPersonName() {
            return personName == null ? "" : personName;
        }
        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getTreeCode() {
            return treeCode == null ? "" : treeCode;
        }
    }
}
