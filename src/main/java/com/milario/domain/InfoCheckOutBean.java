/*
 * Models a response whose data names a branch, its ids and a list of person entries, each with an
 * appellation, name, person code, pedigree and two description strings. The outer getData returns
 * a fresh empty DataBean when data is null, and every nested getter maps null to an empty string
 * or list, so a chain like getData().getList() never yields null.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class InfoCheckOutBean {

    private DataBean data;

    /**
     * The fallback DataBean is new on each call and is not stored, so two calls on an object with
     * null data return different instances.
     */
    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public static class DataBean {

        private String ancestralBranchName;
        private String clanBranchId;
        private String clanTreeCode;
        private List<ListBean> list;

        public String getAncestralBranchName() {
            return ancestralBranchName == null ? "" : ancestralBranchName;
        }

        public String getClanBranchId() {
            return clanBranchId == null ? "" : clanBranchId;
        }

        public String getClanTreeCode() {
            return clanTreeCode == null ? "" : clanTreeCode;
        }

        public List<ListBean> getList() {
            return list == null ? new ArrayList<>() : list;
        }
    }

    /**
     * Static nested class, so ListBean instances can be created without an InfoCheckOutBean.
     */
    public static class ListBean {

        private String appellation;
        private String personName;
        private String clanPersonCode;
        private String pedigree;
        private String systemDescription;
        private String systemMateDescription;

        public String getAppellation() {
            return appellation == null ? "" : appellation;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getPedigree() {
            return pedigree == null ? "" : pedigree;
        }

        public String getSystemDescription() {
            return systemDescription == null ? "" : systemDescription;
        }

        public String getSystemMateDescription() {
            return systemMateDescription == null ? "" : systemMateDescription;
        }
    }
}
