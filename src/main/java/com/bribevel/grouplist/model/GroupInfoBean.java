/*
 * Wraps a response with a status code, a message and a list of group records, each exposing
 * read-only fields through getters. No setter or constructor assigns any field, so values can only
 * be filled in from outside the class, by reflection. Most getters turn a missing value into an
 * empty string or a new empty list, so callers can read them without null checks. getOrgId and
 * getSurname are the exceptions and pass null through.
 */
package com.bribevel.grouplist.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoBean {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<DataBean> getData() {
        // A null list yields a new ArrayList on every call, so items added to it are not kept in
        // the bean. A non-null list is returned as the same instance, so changes to it are shared.
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Counts and timestamps are held as text. A caller parsing memberCount must handle the ""
     * returned when it is missing, since Integer.parseInt("") throws.
     */
    public static class DataBean {

        private String description;
        private String gender;
        private String groupId;
        private String groupname;
        private String lastUpdateTime;
        private String memberCount;
        private String members;
        private String orgId;
        private String owner;
        private String pictureSurname;
        private String surname;
        private String thumbnailUrlSmall;
        private String unFazeStatus;
        private String updatePersonName;
        private String userFileId;
        private String userId;
        /**
         * Primitive, so an absent value reads as false rather than null.
         */
        private boolean isLv1Admin;
        private List<ImageInfoBean> additionalInfo;

        public boolean isLv1Admin() {
            return isLv1Admin;
        }

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGroupId() {
            return groupId == null ? "" : groupId;
        }

        public String getGroupname() {
            return groupname == null ? "" : groupname;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime == null ? "" : lastUpdateTime;
        }

        public String getMemberCount() {
            return memberCount == null ? "" : memberCount;
        }

        public String getMembers() {
            return members == null ? "" : members;
        }

        public String getOrgId() {
            // Unlike its neighbours this returns the raw field, so the result may be null.
            return orgId;
        }

        public String getOwner() {
            return owner == null ? "" : owner;
        }

        public String getPictureSurname() {
            return pictureSurname == null ? "" : pictureSurname;
        }

        public String getSurname() {
            // Returns the raw field and may be null, unlike the pictureSurname getter.
            return surname;
        }

        public String getThumbnailUrlSmall() {
            return thumbnailUrlSmall == null ? "" : thumbnailUrlSmall;
        }

        public String getUnFazeStatus() {
            return unFazeStatus == null ? "" : unFazeStatus;
        }

        public String getUpdatePersonName() {
            return updatePersonName == null ? "" : updatePersonName;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }
    }
}
