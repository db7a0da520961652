/*
 * Response wrapper carrying a list of ancestral branch records. Each record has its own branch id,
 * name, migratory land, clan person code, parent id, clan branch id, child count and the isMy and
 * isSelf flags. getData and every string getter replace null with an empty list or an empty
 * string.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class AncestralBranchBean {

    private String code;
    private String msg;
    private List<AncestralBranchModel> data;

    public String getCode() {
        return null == code ? "" : code;
    }

    public List<AncestralBranchModel> getData() {
        return null == data ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return null == msg ? "" : msg;
    }

    /**
     * Inner (non-static) class, so every instance is tied to an enclosing AncestralBranchBean;
     * code outside must build it through an outer instance.
     */
    public class AncestralBranchModel {
        private String ancestralBranchId;
        private String ancestralBranchName;
        private String migratoryLand;
        private String clanPersonCode;
        private int childNum;
        private String parentId;
        private String clanBranchId;
        private String isMy;
        private String isSelf;

        public String getAncestralBranchId() {
            return null == ancestralBranchId ? "" : ancestralBranchId;
        }

        public String getAncestralBranchName() {
            return null == ancestralBranchName ? "" : ancestralBranchName;
        }

        /**
         * A primitive, so an absent count reads as 0, not as a missing value.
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

        public String getIsMy() {
            return null == isMy ? "" : isMy;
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

        /**
         * Prints the raw fields, so a missing value appears as null here rather than the empty
         * string the getters return; isMy is not part of the output.
         */
        @Override
        public String toString() {
            return "AncestralBranchModel{" +
                    "clanBranchId='" + clanBranchId + '\'' +
                    ", ancestralBranchId='" + ancestralBranchId + '\'' +
                    ", ancestralBranchName='" + ancestralBranchName + '\'' +
                    ", migratoryLand='" + migratoryLand + '\'' +
                    ", clanPersonCode='" + clanPersonCode + '\'' +
                    ", childNum=" + childNum +
                    ", parentId='" + parentId + '\'' +
                    ", isSelf='" + isSelf + '\'' +
                    '}';
        }
    }
}
