/*
 * Response for roots in other locations, with code and message strings and a data block that holds
 * an isTrails flag and a list of root entries. Each entry carries an address, branch name and id,
 * person code, a count string, org id and name, region id, tree code and an isBrowse flag. String
 * getters turn null into an empty string, the list getter turns null into a new empty list, and
 * both booleans read false when absent.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class FindRootOtherLocationInfo {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code ;
    }

    public DataBean getData() {
        // When data is null, a new DataBean is returned whose isTrails is false and whose root
        // list is empty.
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg ;
    }

    public class RootListBean {

        private String address;
        private String clanBranchName;
        private String clanBranchesId;
        private String clanPersonCode;
        private boolean isBrowse;
        /**
         * count is a string here, so a missing value reads as an empty string rather than 0, and
         * using it as a number needs parsing.
         */
        private String count;
        private String orgId;
        private String orgName;
        private String regionId;
        private String treeCode;

        public String getAddress() {
            return address == null ? "" : address ;
        }

        public String getClanBranchName() {
            return clanBranchName == null ? "" : clanBranchName ;
        }

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId ;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode ;
        }

        public String getCount() {
            return count == null ? "" : count ;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId ;
        }

        public String getOrgName() {
            return orgName == null ? "" : orgName ;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId ;
        }

        public String getTreeCode() {
            return treeCode == null ? "" : treeCode ;
        }

        public boolean isBrowse() {
            return isBrowse ;
        }
    }

    public class DataBean {
        /**
         * The field and its getter are both named isTrails, and a missing value reads as false.
         */
        private boolean isTrails;
        private List<RootListBean> rootList;

        public List<RootListBean> getRootList() {
            return rootList == null ? new ArrayList<>() : rootList;
        }

        public boolean isTrails() {
            return isTrails;
        }
    }
}
