/*
 * Holds one page of person entries with a total count and a page count; each entry carries
 * identifiers, gender, birth place and a nested FeeStatusBean with two names. Every getter,
 * getDataBean included, replaces null with an empty string, an empty list or a new empty object,
 * so chained calls such as getDataBean().getList() or getFeeStatus().getFatherName() return no
 * null at any step.
 */
package com.valtato.bean;

import java.util.ArrayList;
import java.util.List;

public class UnIntoClanBean {

    private DataBean data;


    public DataBean getDataBean() {
        return data==null?new DataBean():data;
    }

    /**
     * DataBean, ListBean and FeeStatusBean are inner classes, not static ones, so each instance is
     * tied to an enclosing UnIntoClanBean; getDataBean and getFeeStatus can create them with new
     * only because they run inside such an instance.
     */
    public class DataBean {

        private List<ListBean> list;
        private String count;
        private String totalPage;

        public String getCount() {
            return count==null?"":count;
        }

        public List<ListBean> getList() {
            return list==null?new ArrayList<>():list;
        }

        /**
         * Defaults to an empty string, unlike the "0" used by the page-count getters of the other
         * beans here, so a caller that parses it as an integer must handle the empty case.
         */
        public String getTotalPage() {
            return totalPage==null?"":totalPage;
        }

    }

    public class ListBean {

        private String personName;
        private String gender;
        private String nodeType;
        private String mateCode;
        private String regionId;
        private String clanBranchesId;
        private String clanPersonCode;
        private String birthPlace;
        private FeeStatusBean feeStatus;

        public String getBirthPlace() {
            return birthPlace==null?"":birthPlace;
        }

        public String getClanBranchesId() {
            return clanBranchesId==null?"":clanBranchesId;
        }

        public String getClanPersonCode() {
            return clanPersonCode==null?"":clanPersonCode;
        }

        public FeeStatusBean getFeeStatus() {
            return feeStatus==null?new FeeStatusBean():feeStatus;
        }

        public String getGender() {
            return gender==null?"":gender;
        }

        public String getMateCode() {
            return mateCode==null?"":mateCode;
        }

        public String getNodeType() {
            return nodeType==null?"":nodeType;
        }

        public String getPersonName() {
            return personName==null?"":personName;
        }

        public String getRegionId() {
            return regionId==null?"":regionId;
        }

    }

    public class FeeStatusBean {

        private String fatherName;
        private String grandName;

        public String getFatherName() {
            return fatherName==null?"":fatherName;
        }

        public String getGrandName() {
            return grandName==null?"":grandName;
        }

    }
}
