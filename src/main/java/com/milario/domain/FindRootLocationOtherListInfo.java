/*
 * Response listing trees in other locations, with code and message strings and a data block that
 * holds an int page total and a list of entries. Each entry holds an address, org id and name, a
 * region id and a regionIds string.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class FindRootLocationOtherListInfo {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        // When data is null, a new empty DataBean is returned, whose totalPage is 0 and whose tree
        // list is empty.
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class TreeListBean {

        private String address;
        private String orgId;
        private String orgName;
        private String regionId;
        /**
         * regionIds is one string kept next to regionId, and this class does not split or parse
         * it.
         */
        private String regionIds;

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getOrgName() {
            return orgName == null ? "" : orgName;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getRegionIds() {
            return regionIds == null ? "" : regionIds;
        }
    }

    public class DataBean {
        /**
         * A missing page total reads as 0.
         */
        private int totalPage;
        private List<TreeListBean> treeList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<TreeListBean> getTreeList() {
            return treeList == null ? new ArrayList<>() : treeList;
        }
    }
}
