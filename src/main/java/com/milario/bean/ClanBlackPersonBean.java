/*
 * Paged response model for person records. data gives the page count and the records, and each
 * record holds ids, names, contact details, a reason and ImageInfoBean attachments. Every String
 * getter returns "" for a missing field, and every list getter returns a new empty list, so views
 * can bind values without null checks.
 */
package com.milario.bean;

import com.login.model.ImageInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClanBlackPersonBean {

    private String code;
    private DataBean data;
    private String mag;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        // Returns a new empty DataBean when data is missing, so getTotalPage then gives 0 and
        // getPersonList an empty list.
        return data == null ? new DataBean() : data;
    }

    public String getMag() {
        return mag == null ? "" : mag;
    }

    public class DataBean {

        /**
         * A primitive int, so a missing value reads as 0 instead of being null-mapped like the
         * other fields.
         */
        private int totalPage;
        private List<PersonInfo> personList;

        public List<PersonInfo> getPersonList() {
            // When the list is present, the stored list itself is returned, so changes to it show
            // up in the bean.
            return personList == null ? new ArrayList<>() : personList;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }

    /**
     * A non-static inner class, so every record is bound to an enclosing ClanBlackPersonBean
     * instance.
     */
    public class PersonInfo implements Serializable {

        private String clanBranchesId;
        private String createTime;
        private String createUserId;
        private String personName;
        private String createPersonName;
        private String reason;
        private String blacklistId;
        private String userId;
        private String orgId;
        private String branchId;
        private String userFileId;
        private String regionId;
        private String gender;
        private String tel;
        private String address;
        private String gn;
        private String grandFatherName;
        private String fatherName;
        private List<ImageInfoBean> additionalInfo;

        public List<ImageInfoBean> getAdditionalInfo() {
            // Returns the stored list itself when present, so changes to it change the record.
            // When the list is missing, changes to the new list returned here are not kept.
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getBlacklistId() {
            return blacklistId == null ? "" : blacklistId;
        }

        public String getBranchId() {
            return branchId == null ? "" : branchId;
        }

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getCreatePersonName() {
            return createPersonName == null ? "" : createPersonName;
        }

        public String getCreateTime() {
            // Kept as a String and returned without parsing, so any date handling is up to the
            // caller.
            return createTime == null ? "" : createTime;
        }

        public String getCreateUserId() {
            return createUserId == null ? "" : createUserId;
        }

        public String getFatherName() {
            return fatherName == null ? "" : fatherName;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getGrandFatherName() {
            return grandFatherName == null ? "" : grandFatherName;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getReason() {
            return reason == null ? "" : reason;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getTel() {
            return tel == null ? "" : tel;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }
    }
}
