/*
 * Holds a phone-contact response: a code, a message and a PhoneContactInfo with a list of UserInfo
 * and an md5 for that list. UserInfo string getters replace null with "", which
 * PhoneContactAdapter depends on when comparing initials and friend state.
 */
package com.bribevel.addfriend.bean;

import java.util.List;

public class PhoneContactBean {

    private String code;
    private PhoneContactInfo data;
    private String msg;


    public String getCode() {
        return code == null ? "" : code;
    }


    public PhoneContactInfo getData() {
        // Unlike the string getters this may return null, so callers must check it before reading
        // the user list.
        return data;
    }


    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class PhoneContactInfo {
        private List<UserInfo> userList;
        private String userListMd5;

        public List<UserInfo> getUserList() {
            // Returned as is and may be null; PhoneContactAdapter treats a null list as empty only
            // in its count.
            return userList;
        }


        public String getUserListMd5() {
            return userListMd5 == null ? "" : userListMd5;
        }

    }

    public static class UserInfo {
        private String gender;
        private String gn;
        private String inital;
        private String isFriend;
        private String personCode;
        private String personName;
        private String tel;
        private String url;
        private String userId;


        public String getGender() {
            return gender == null ? "" : gender;
        }


        public String getGn() {
            return gn == null ? "" : gn;
        }


        public String getInital() {
            // A missing initial becomes "", so neighbouring rows with no initial compare equal.
            return inital == null ? "" : inital;
        }


        public String getIsFriend() {
            return isFriend == null ? "" : isFriend;
        }

        public String getPersonCode() {
            return personCode == null ? "" : personCode;
        }


        public String getPersonName() {
            return personName == null ? "" : personName;
        }


        public String getTel() {
            return tel == null ? "" : tel;
        }


        public String getUrl() {
            return url == null ? "" : url;
        }


        public String getUserId() {
            return userId == null ? "" : userId;
        }

        /**
         * Lets the friend state be changed locally, for example to a value other than "0", which
         * stops PhoneContactAdapter offering the add button for that row.
         */
        public void setIsFriend(String isFriend) {
            this.isFriend = isFriend;
        }
    }


}
