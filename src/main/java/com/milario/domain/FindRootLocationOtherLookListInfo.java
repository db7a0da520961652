/*
 * Response for browsing people in another location, with code and message strings and a data block
 * that holds an int count, an int page total and a person list. Each person carries a branch id
 * and custom branch name, a person code and name, the father's code and name, a person count, a
 * region id and a tree code. String getters return an empty string for null and the list getter
 * returns an empty list, so getData().getPersonList() can be walked without null checks.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class FindRootLocationOtherLookListInfo {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        // When data is null, each call builds a new DataBean whose count and totalPage are 0.
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class PersonListBean {

        private String clanBranchesId;
        private String clanPersonCode;
        private String customBranchName;
        private String fatherCode;
        private String fatherName;
        /**
         * personCount is a string here, while FindRootNationWideInfo.ListBean holds it as an int,
         * so using it as a number needs parsing, and the empty string returned for null does not
         * parse.
         */
        private String personCount;
        private String personName;
        private String regionId;
        private String treeCode;

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getCustomBranchName() {
            return customBranchName == null ? "" : customBranchName;
        }

        public String getFatherCode() {
            return fatherCode == null ? "" : fatherCode;
        }

        public String getFatherName() {
            return fatherName == null ? "" : fatherName;
        }

        public String getPersonCount() {
            return personCount == null ? "" : personCount;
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

    public class DataBean {
        /**
         * count and totalPage read as 0 when absent.
         */
        private int count;
        private List<PersonListBean> personList;
        private int totalPage;

        public int getCount() {
            return count;
        }

        public List<PersonListBean> getPersonList() {
            return personList == null ? new ArrayList<>() : personList;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
