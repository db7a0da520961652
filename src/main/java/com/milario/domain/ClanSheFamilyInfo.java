/*
 * Holds a result made of a status code, a message and a data object with a created-clan flag and a
 * list of person entries, each carrying names, address, organization, branch, tree, region and
 * surname ids, and father, grandfather and mate codes. Each string getter turns a missing value
 * into "", a missing list becomes a new empty ArrayList and a missing data object a new DataBean,
 * so a caller can chain getData().getPersonList() with no null checks. Nothing in the class
 * assigns its private fields, so their values must be set from outside normal Java access.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class ClanSheFamilyInfo {

    /**
     * code : 200
     * msg : 执行成功
     */

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * A null data gives a new DataBean on each call that is never stored, so it reads false and an
     * empty list, and changes made to it are lost.
     */
    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class DataBean {
        /**
         * isHasCreateClan : false
         */

        private boolean isHasCreateClan = false;
        private List<PersonListBean> personList;

        public boolean isHasCreateClan() {
            return isHasCreateClan;
        }

        /**
         * A null list gives a fresh ArrayList that is not kept, so elements added to it never
         * reach this object.
         */
        public List<PersonListBean> getPersonList() {
            return personList == null ? new ArrayList<PersonListBean>() : personList;
        }
    }

    public class PersonListBean {
        /**
         * address :
         * createTime :
         * lastUpdateTime :
         * orgId :
         * orgName :
         * personCount : 0
         * personCountWy : 0
         * personCountYy : 0
         * personName :
         * clanBranchesId :
         * clanPersonCode :
         * fatherCode :
         * fatherName :
         * grandCode :
         * grandName :
         * mateClanPersonCode :
         * regionId :
         * surnameId :
         * treeCode :
         */

        private String address;
        private String clanBranchesId;
        private String clanPersonCode;
        private String fatherCode;
        private String fatherName;
        private String grandCode;
        private String grandName;
        private String mateClanPersonCode;
        private String orgId;
        private String orgName;
        private int personCount;
        private String personName;
        private String regionId;
        private String surnameId;
        private String treeCode;

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getFatherCode() {
            return fatherCode == null ? "" : fatherCode;
        }

        public String getFatherName() {
            return fatherName == null ? "" : fatherName;
        }

        public String getGrandCode() {
            return grandCode == null ? "" : grandCode;
        }

        public String getGrandName() {
            return grandName == null ? "" : grandName;
        }

        public String getMateClanPersonCode() {
            return mateClanPersonCode == null ? "" : mateClanPersonCode;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getOrgName() {
            return orgName == null ? "" : orgName;
        }

        /**
         * The only int here, returned as stored, so an absent count reads 0 rather than an empty
         * string.
         */
        public int getPersonCount() {
            return personCount;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getSurnameId() {
            return surnameId == null ? "" : surnameId;
        }

        public String getTreeCode() {
            return treeCode == null ? "" : treeCode;
        }
    }
}
