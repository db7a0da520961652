/*
 * Models a response with a code, a message and a list of person entries, each carrying ids, a
 * name, gender and a list of ImageInfoBean images. Every getter turns a missing value into an
 * empty string or an empty list, so callers can read any field without null checks.
 */
package com.milario.domain;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class FriendCirclesPrimaryInfo {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public List<DataBean> getData() {
        // The empty list is created anew on each call and never stored in the field, so adding
        // items to it changes nothing held by this object.
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean {

        private String userId;
        private String personCode;
        private String userFileId;
        private String personName;
        private List<ImageInfoBean> personUrl;
        private String gn;
        private String gender;

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public String getPersonCode() {
            return personCode == null ? "" : personCode;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        /**
         * Same fallback as the outer list: a null image list yields a fresh empty ArrayList that
         * is not saved back.
         */
        public List<ImageInfoBean> getPersonUrl() {
            return personUrl == null ? new ArrayList<>() : personUrl;
        }

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }
    }
}
