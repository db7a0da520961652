/*
 * Wraps a status code, a message and one group notice record with its author details and image
 * list. String and list getters turn null into "" or a new empty list. getData returns the raw
 * field, so callers must check it for null before reading the notice.
 */
package com.bribevel.grouplist.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeBean {

    private String code;
    private String msg;
    private GroupNoticeInfo data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public GroupNoticeInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }


    /**
     * Declared without static, so each instance is tied to an enclosing GroupNoticeBean and cannot
     * be created on its own. Any code that builds one must supply that outer instance.
     */
    public class GroupNoticeInfo {

        private String gender;
        private String groupId;
        private String groupNotice;
        private String noticeCreateTime;
        private String noticeUserId;
        private String personName;
        private String userFileId;
        private List<ImageInfoBean> additionalInfo;

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGroupId() {
            return groupId == null ? "" : groupId;
        }

        public String getGroupNotice() {
            return groupNotice == null ? "" : groupNotice;
        }

        public String getNoticeCreateTime() {
            return noticeCreateTime == null ? "" : noticeCreateTime;
        }

        public String getNoticeUserId() {
            return noticeUserId == null ? "" : noticeUserId;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }
    }
}
