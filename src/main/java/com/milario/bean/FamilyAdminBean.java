/*
 * Holds a response with a code, a message and a data block that splits people into an admin list
 * and a user list, each entry a UserInfo. Every getter replaces a null field with an empty string,
 * an empty list or a new object, so callers can chain calls such as getData().getAdminList()
 * without null checks. These fallbacks are built fresh on each call and never stored, so changes
 * made to a returned fallback are lost on the next call.
 */
package com.milario.bean;

import com.login.model.ImageInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 族群管理
 */
public class FamilyAdminBean {

    private String code, msg;
    private AdminInfo data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public AdminInfo getData() {
        return data == null ? new AdminInfo() : data;
    }

    /**
     * A non-static inner class, so getData can create its fallback only through an enclosing
     * FamilyAdminBean instance.
     */
    public class AdminInfo {

        private List<UserInfo> adminList;
        private List<UserInfo> userList;

        public List<UserInfo> getAdminList() {
            return adminList == null ? new ArrayList<>() : adminList;
        }

        public List<UserInfo> getUserList() {
            return userList == null ? new ArrayList<>() : userList;
        }
    }

    public class UserInfo implements Serializable {

        private String gender, gn, isFamilyAdmin, isMyFamily, personName, tel, thumbnailUrlSmall, userFileId, userId, clanPersonCode;
        private List<ImageInfoBean> additionalInfo;

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getIsFamilyAdmin() {
            return isFamilyAdmin == null ? "" : isFamilyAdmin;
        }

        public String getIsMyFamily() {
            return isMyFamily == null ? "" : isMyFamily;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getTel() {
            return tel == null ? "" : tel;
        }

        public String getThumbnailUrlSmall() {
            return thumbnailUrlSmall == null ? "" : thumbnailUrlSmall;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        /**
         * The only setter on UserInfo; passing null makes getPersonName return an empty string
         * again.
         */
        public void setPersonName(String personName) {
            this.personName = personName;
        }
    }
}
