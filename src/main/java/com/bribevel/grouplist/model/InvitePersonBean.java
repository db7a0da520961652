/*
 * Wraps a status code, a message and invite data made of a group owner and a list of users. Each
 * nested type is static and read-only, and values reach the private fields only from outside the
 * class, by reflection. getData and getOwner hand back the raw field, so either may be null. Every
 * other getter turns null into "" or a fresh empty list.
 */
package com.bribevel.grouplist.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class InvitePersonBean {

    private String code;
    private String msg;
    private InviteInfo data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public InviteInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }


    public static class InviteInfo {

        /**
         * May be null, since getOwner does not default it.
         */
        private GroupOwner owner;
        private List<UserInfo> userList;

        public GroupOwner getOwner() {
            return owner;
        }

        public List<UserInfo> getUserList() {
            // An empty list built here is new on each call, so additions to it are lost. Only a
            // non-null field list is returned as the same shared instance.
            return userList == null ? new ArrayList<>() : userList;
        }
    }

    /**
     * Same person fields as UserInfo minus its contact fields. Images are held as additionalInfo,
     * where UserInfo uses urlList.
     */
    public static class GroupOwner {

        private String gender;
        private String gn;
        private String personCode;
        private String userFileId;
        private String personName;
        private String userId;
        private List<ImageInfoBean> additionalInfo;

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getPersonCode() {
            return personCode == null ? "" : personCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }
    }

    /**
     * Adds contact and relation fields to the owner shape. isRelative is kept as a string, so a
     * missing value reads as "" rather than false, and callers comparing it must treat "" as its
     * own case.
     */
    public static class UserInfo {

        private String gender;
        private String gn;
        private String personCode;
        private String userFileId;
        private String appellation;
        private String isRelative;
        private String tel;
        private String personName;
        private String name;
        private String phone;
        private String userId;
        private List<ImageInfoBean> urlList;

        public String getAppellation() {
            return appellation == null ? "" : appellation;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getIsRelative() {
            return isRelative == null ? "" : isRelative;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getPersonCode() {
            return personCode == null ? "" : personCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public String getTel() {
            return tel == null ? "" : tel;
        }

        public List<ImageInfoBean> getUrlList() {
            return urlList == null ? new ArrayList<>() : urlList;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }
    }
}
