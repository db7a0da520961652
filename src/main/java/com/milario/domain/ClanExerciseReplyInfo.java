/*
 * Holds a reply-detail response for a clan activity as nested objects: an outer envelope with a
 * code, a message and a data part, and a data part that carries the activity record and its list
 * of replies. Nothing in these classes assigns the fields, so they are filled from outside. Every
 * getter returns an empty string, a new empty list or a new empty object in place of null. Callers
 * can therefore chain calls such as getData().getActivity().getClanActivityName() without null
 * checks. A default returned this way is built on each call and not stored, so changes made to it
 * are lost.
 */
package com.milario.domain;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:宗族活动明细回复信息
 */
public class ClanExerciseReplyInfo {

    private String code;
    private String msg;
    /**
     * Public, unlike the other two envelope fields, so reading it directly skips the null
     * substitution done in getData and can yield null.
     */
    public DataBean data;

    public String getCode() {
        return code == null ? "" : code;
    }


    public String getMsg() {
        return msg == null ? "" : msg;
    }


    /**
     * When data is null a new empty DataBean is built on every call, so two calls return different
     * objects; that object's own getters then supply empty values.
     */
    public DataBean getData() {
        return data == null ? new DataBean(): data;
    }


    /**
     * Non-static inner class, so each instance is tied to an enclosing ClanExerciseReplyInfo;
     * building one outside this class needs an outer instance, as in outer.new DataBean().
     */
    public class DataBean {
        private ActivityData activity;
        private String isSignUp;
        private String personCount;
        private String replyCount;
        private List<ReplyListData> replyList;


        public ActivityData getActivity() {
            // Falls back to an empty ActivityData, whose getters all return empty strings or empty
            // lists.
            return activity == null ? new ActivityData(): activity;
        }


        public String getIsSignUp() {
            return isSignUp == null ? "" : isSignUp;
        }

        public List<ReplyListData> getReplyList() {
            // A null list yields a new ArrayList on each call, so adding to the result while the
            // field is null leaves this object unchanged.
            return replyList == null ? new ArrayList<>() : replyList;
        }
    }

    public class ActivityData {
        private String activityAddress;
        private String activityContent;
        private List<ImageInfoBean> additionalInfo;
        private String clanActivityId;
        private String clanActivityName;
        private String contacts;
        private String createTime;
        private String createUserId;
        private String endTime;
        private String lastUpdateTime;
        private String orgId;
        private String pageView;
        private String phone;
        private String sort;
        private String sponsor;
        private String startTime;
        private String status;
        private String type;
        private String updateUserId;
        private String userFileId;


        public String getActivityAddress() {
            return activityAddress == null ? "" : activityAddress;
        }


        public String getActivityContent() {
            return activityContent == null ? "" : activityContent;
        }


        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }


        public String getClanActivityId() {
            return clanActivityId == null ? "" : clanActivityId;
        }


        public String getClanActivityName() {
            return clanActivityName == null ? "" : clanActivityName;
        }


        public String getContacts() {
            return contacts == null ? "" : contacts;
        }


        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }


        public String getCreateUserId() {
            return createUserId == null ? "" : createUserId;
        }


        public String getEndTime() {
            return endTime == null ? "" : endTime;
        }


        public String getLastUpdateTime() {
            return lastUpdateTime == null ? "" : lastUpdateTime;
        }


        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }


        public String getPageView() {
            return pageView == null ? "" : pageView;
        }


        public String getPhone() {
            return phone == null ? "" : phone;
        }


        public String getSort() {
            return sort == null ? "" : sort;
        }


        public String getSponsor() {
            return sponsor == null ? "" : sponsor;
        }


        public String getStartTime() {
            return startTime == null ? "" : startTime;
        }


        public String getStatus() {
            return status == null ? "" : status;
        }


        public String getType() {
            return type == null ? "" : type;
        }


        public String getUpdateUserId() {
            return updateUserId == null ? "" : updateUserId;
        }


        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

    }

    /**
     * One reply entry; the reply person and the sendee person each have a code, a name and a list
     * of ImageInfoBean entries, and each of these reads as an empty value when absent.
     */
    public class ReplyListData {

        private String createTime;
        private String createUserId;
        /**
         * Kept as a string; getParentReplyId returns an empty string when the field is null, so
         * callers cannot tell an absent parent from an empty value.
         */
        private String parentReplyId;
        private String praiseCount;
        private String replyContent;
        private String replyId;
        private String replyPersonCode;
        private String replyPersonName;
        private List<ImageInfoBean> replyPersonUrl;
        private String sendeePersonCode;
        private String sendeePersonName;
        private List<ImageInfoBean> sendeePersonUrl;

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getCreateUserId() {
            return createUserId == null ? "" : createUserId;
        }

        public String getParentReplyId() {
            return parentReplyId == null ? "" : parentReplyId;
        }

        /**
         * The count stays a string, and an absent count reads as an empty string rather than zero,
         * so callers that parse it must handle the empty case.
         */
        public String getPraiseCount() {
            return praiseCount == null ? "" : praiseCount;
        }

        public String getReplyContent() {
            return replyContent == null ? "" : replyContent;
        }

        public String getReplyId() {
            return replyId == null ? "" : replyId;
        }

        public String getReplyPersonCode() {
            return replyPersonCode == null ? "" : replyPersonCode;
        }

        public String getReplyPersonName() {
            return replyPersonName == null ? "" : replyPersonName;
        }

        public List<ImageInfoBean> getReplyPersonUrl() {
            return replyPersonUrl == null ? new ArrayList<>() : replyPersonUrl;
        }

        public String getSendeePersonCode() {
            return sendeePersonCode == null ? "" : sendeePersonCode;
        }

        public String getSendeePersonName() {
            return sendeePersonName == null ? "" : sendeePersonName;
        }

        public List<ImageInfoBean> getSendeePersonUrl() {
            return sendeePersonUrl == null ? new ArrayList<>() : sendeePersonUrl;
        }
    }
}
