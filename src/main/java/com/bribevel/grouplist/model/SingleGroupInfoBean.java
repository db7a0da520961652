/*
 * Wraps a status code, a message and one group record with its description, owner, member data and
 * images. getData returns the raw field and may be null. Every getter on the record turns null
 * into "" or a new empty list, so reading a present record never yields null.
 */
package com.bribevel.grouplist.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SingleGroupInfoBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Holds a subset of the list entry in GroupInfoBean.DataBean, without orgId or surname, so
     * every getter here defaults null.
     */
    public static class DataBean {

        private String description;
        private String gender;
        private String groupId;
        private String groupname;
        private String members;
        private String owner;
        private String userFileId;
        private String userId;
        private String memberCount;
        private List<ImageInfoBean> additionalInfo;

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

        public String getMembers() {
            return members == null ? "" : members;
        }

        public String getOwner() {
            return owner == null ? "" : owner;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public String getMemberCount() {
            // Kept as text, so a missing count reads as "", which Integer.parseInt rejects.
            // GroupUserInfo's totalPage differs by defaulting to "0".
            return memberCount == null ? "" : memberCount;
        }

    }
}
