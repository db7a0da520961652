/*
 * Wraps a paged list of clan-tree records in an envelope with a code, a message and a data part;
 * the data part holds a page count and a list of ListBean entries. Each entry pairs a tree member,
 * with an optional mate, branch and tree codes, with the operator and time of its last update, all
 * as strings. Every getter turns null into an empty string or a new empty list. A missing data
 * part becomes a new DataBean built on each call.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:族谱树变更信息
 */

public class ClanInfoChangeRecodeInfo {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {

        /**
         * Primitive int, so an absent page count reads as 0.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list == null ? new ArrayList<>() : list;
        }

    }

    /**
     * Non-static inner class like DataBean, so each ListBean belongs to an enclosing
     * ClanInfoChangeRecodeInfo instance.
     */
    public class ListBean{

        private String branchSurname;
        private String matePersonCode;
        private String clanPersonCode;
        private String clanTreeCode;
        private String clanBranchesId;
        private String clanPedigreeName;
        private String treeCode;
        private String personName;
        /**
         * nodeType and isLost are plain strings, not enums or booleans; their getters return an
         * empty string when the field is absent, and nothing here checks which values are allowed.
         */
        private String nodeType;
        private String matePersonName;
        private String isLost;
        private String lastUpdateTime;
        private String operateUserId;
        private String key;
        private String operatePersonName;
        /**
         * A single string; getRegionIds returns it as is, without splitting, or an empty string
         * when it is null.
         */
        private String regionIds;
        private String keyMd5;

        public String getBranchSurname() {
            return branchSurname == null ? "" : branchSurname;
        }

        public String getMatePersonCode() {
            return matePersonCode == null ? "" : matePersonCode;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getClanTreeCode() {
            return clanTreeCode == null ? "" : clanTreeCode;
        }

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getClanPedigreeName() {
            return clanPedigreeName == null ? "" : clanPedigreeName;
        }

        public String getTreeCode() {
            return treeCode == null ? "" : treeCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getNodeType() {
            return nodeType == null ? "" : nodeType;
        }

        public String getMatePersonName() {
            return matePersonName == null ? "" : matePersonName;
        }

        public String getIsLost() {
            return isLost == null ? "" : isLost;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime == null ? "" : lastUpdateTime;
        }

        public String getOperateUserId() {
            return operateUserId == null ? "" : operateUserId;
        }

        public String getKey() {
            return key == null ? "" : key;
        }

        public String getOperatePersonName() {
            return operatePersonName == null ? "" : operatePersonName;
        }

        public String getRegionIds() {
            return regionIds == null ? "" : regionIds;
        }

        public String getKeyMd5() {
            return keyMd5 == null ? "" : keyMd5;
        }

    }


}
