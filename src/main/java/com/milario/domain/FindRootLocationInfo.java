/*
 * Response for a root-location person search, with code and message strings and a data block that
 * holds an int count, an int page total and a list of people. Each person has a branch id, person
 * code, name and tree code.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class FindRootLocationInfo {
    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        // Unlike the other getters here, this returns data as is, so it is null when the response
        // had no data block, and calling a method on that result throws a NullPointerException.
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class PersonListBean {
        private String clanBranchesId;
        private String clanPersonCode;
        private String personName;
        private String treeCode;

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getTreeCode() {
            return treeCode == null ? "" : treeCode;
        }
    }

    public class DataBean {
        /**
         * count and totalPage are ints, so a missing value reads as 0 rather than an empty string.
         */
        private int count;
        private List<PersonListBean> personList;
        private int totalPage;

        public int getCount() {
            return count;
        }

        public List<PersonListBean> getPersonList() {
            // A null list becomes a new empty ArrayList that is not stored back.
            return personList == null ? new ArrayList<>() : personList;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
