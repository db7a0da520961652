/*
 * Response wrapper carrying a list of branch records with ids, name, migratory land, clan person
 * code, parent id, an isSelf flag and a child count. It holds the same record shape as
 * AncestralBranchBean.AncestralBranchModel except that it has no isMy field. Lists and strings
 * fall back to empty values when null.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class ClanBranchMainInfo {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return null == code ? "" : code;
    }

    public List<DataBean> getData() {
        return null == data ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return null == msg ? "" : msg;
    }

    /**
     * Inner (non-static) class, so each record keeps a reference to its enclosing
     * ClanBranchMainInfo and cannot be created without one.
     */
    public class DataBean {
        private String ancestralBranchId;
        private String ancestralBranchName;
        private String migratoryLand;
        private String clanPersonCode;
        private int childNum;
        private String parentId;
        private String isSelf;
        private String clanBranchId;

        public String getAncestralBranchId() {
            return null == ancestralBranchId ? "" : ancestralBranchId;
        }

        public String getAncestralBranchName() {
            return null == ancestralBranchName ? "" : ancestralBranchName;
        }

        /**
         * Primitive int, so a missing count reads as 0.
         */
        public int getChildNum() {
            return childNum;
        }

        public String getClanBranchId() {
            return null == clanBranchId ? "" : clanBranchId;
        }

        public String getClanPersonCode() {
            return null == clanPersonCode ? "" : clanPersonCode;
        }

        public String getIsSelf() {
            return null == isSelf ? "" : isSelf;
        }

        public String getMigratoryLand() {
            return null == migratoryLand ? "" : migratoryLand;
        }

        public String getParentId() {
            return null == parentId ? "" : parentId;
        }

    }
}
