/*
 * Reply envelope for one person's record: code and msg, plus a PersonInfo with contact, name,
 * birth, area and file-id strings and a list of ImageInfoBean entries. Strings read as "" and the
 * list as a fresh empty ArrayList when null, but getData() itself may return null.
 */
package com.login.model;

import java.util.ArrayList;
import java.util.List;

public class PersonDataBean {
    private String code;
    private PersonInfo data;
    private String msg;
    public String getCode() {
        return code == null ? "":code;
    }

    public PersonInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "":msg;
    }

    /**
     * Each of the twelve String getters maps null to "", so a caller cannot tell a missing
     * birthday from an empty one.
     */
    public static class PersonInfo {
        private String phone;
        private String tel;
        private String personName;
        private String gender;
        private String birthday;
        private String birthplace;
        private String areaCode;
        private String gn;
        private String userId;
        private String personCode;
        private String userFileId;
        /**
         * userFileId and userFileIds are two independent strings; nothing here splits userFileIds
         * or ties it to userFileId or to urlList.
         */
        private String userFileIds;
        private List<ImageInfoBean> urlList;

        public String getPhone() {
            return phone == null ? "" :phone;
        }

        public String getTel() {
            return tel == null ? "" : tel;
        }

        public String getPersonName() {
            return personName == null ? "" :personName;
        }

        public String getGender() {
            return gender == null ? "" :gender;
        }

        public String getBirthday() {
            return birthday == null ? "" :birthday;
        }

        public String getBirthplace() {
            return birthplace == null ? "" :birthplace;
        }

        public String getAreaCode() {
            return areaCode == null ? "" :areaCode;
        }

        public String getGn() {
            return gn == null ? "" :gn;
        }

        public String getUserId() {
            return userId == null ? "" :userId;
        }

        public String getPersonCode() {
            return personCode == null ? "" : personCode;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserFileIds() {
            return userFileIds == null ? "" : userFileIds;
        }

        /**
         * A null urlList yields a new list on each call that is not stored, so adding images to it
         * has no effect on this PersonInfo.
         */
        public List<ImageInfoBean> getUrlList() {
            return urlList == null ? new ArrayList<>() : urlList;
        }
    }
}
