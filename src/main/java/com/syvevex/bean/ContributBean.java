/*
 * Models a response whose data wraps a list of person entries, each with string fields and a list
 * of image info objects. No field has a setter; strings default to "" and lists to a new empty
 * ArrayList, while getData can return null.
 */
package com.syvevex.bean;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ContributBean {

    private String code;
    private String msg;
    private ContributInfo data;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Returns null when data is absent, so getPersonList must not be chained without a check.
     */
    public ContributInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class ContributInfo {
        private List<Contribute> personList;

        public List<Contribute> getPersonList() {
            return personList == null ? new ArrayList<>() : personList;
        }
    }

    /**
     * A person entry; count is stored as a String, so summing counts across getPersonList requires
     * parsing each one, and an absent count reads as "", which Integer.parseInt rejects.
     */
    public static class Contribute {
        private String address;
        private String clanPersonCode;
        private String count;
        private String createUserId;
        private String personName;
        private String regionId;
        private String userFileId;
        private List<ImageInfoBean> additionalInfo;
        private String gn;
        private String gender;
        private String userId;

        /**
         * Returns the stored list when present, so edits reach this entry; otherwise a throwaway
         * empty list.
         */
        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getCount() {
            return count == null ? "" : count;
        }

        public String getCreateUserId() {
            return createUserId == null ? "" : createUserId;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }
    }
}
