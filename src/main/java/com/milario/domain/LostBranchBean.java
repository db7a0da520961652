/*
 * Models a response with a code, a message and a list of region entries. Each entry carries its
 * own id and a parent id, a name, a level, two branch counts and several flag strings; every
 * getter maps null to an empty string and the list getter maps null to a new empty list.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 走失分支查询
 */
public class LostBranchBean {


    private String msg;
    private String code;
    private List<Data> data;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<Data> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public class Data {

        /**
         * All flags and counts are strings, so a flag test must compare text, and a count like
         * lostBranchCount needs parsing before arithmetic; an absent count reads as "", which
         * Integer.parseInt rejects with NumberFormatException.
         */
        private String isFind;
        private String orgLostBranchCount;
        private String hasChild;
        private String isSelf;
        private String regionName;
        private String hasData;
        private String parentId;
        private String level;
        private String lostBranchCount;
        private String regionId;
        private String isMy;

        public String getIsFind() {
            return isFind == null ? "" : isFind;
        }

        public String getOrgLostBranchCount() {
            return orgLostBranchCount == null ? "" : orgLostBranchCount;
        }

        public String getHasChild() {
            return hasChild == null ? "" : hasChild;
        }

        public String getIsSelf() {
            return isSelf == null ? "" : isSelf;
        }

        public String getRegionName() {
            return regionName == null ? "" : regionName;
        }

        public String getHasData() {
            return hasData == null ? "" : hasData;
        }

        public String getParentId() {
            return parentId == null ? "" : parentId;
        }

        public String getLevel() {
            return level == null ? "" : level;
        }

        public String getLostBranchCount() {
            return lostBranchCount == null ? "" : lostBranchCount;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getIsMy() {
            return isMy == null ? "" : isMy;
        }
    }
}
