/*
 * Holds a response made of a code, a message and a DataBean with a count and a list of activity
 * entries. Each entry has start and end times, ids, content, a status, a name, an address and
 * ImageInfoBean attachments. Getters return "" for null strings and a new empty list or DataBean
 * for null references, so callers never get null from them.
 */
package com.milario.domain;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：家族活动
 */
public class ClanExerciseInfo {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class DataBean {

        /**
         * count is text and is not derived from activityList, so it can differ from
         * getActivityList().size(), e.g. count "25" beside a list of 10 entries.
         */
        private String count;
        private List<ActivityListBean> activityList;

        public String getCount() {
            return count == null ? "" : count;
        }

        public List<ActivityListBean> getActivityList() {
            return activityList == null ? new ArrayList<>() : activityList;
        }


    }

    public class ActivityListBean {

        /**
         * Start and end times are plain strings; nothing here parses them or checks that startTime
         * comes before endTime.
         */
        private String startTime;
        private String endTime;
        private String clanActivityId;
        private String orgId;
        private String activityContent;
        private String userFileId;
        private String status;
        private String clanActivityName;
        private String activityAddress;
        private List<ImageInfoBean> additionalInfo;

        public String getStartTime() {
            return startTime == null ? "" : startTime;
        }

        public String getEndTime() {
            return endTime == null ? "" : endTime;
        }

        public String getClanActivityId() {
            return clanActivityId == null ? "" : clanActivityId;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getActivityContent() {
            return activityContent == null ? "" : activityContent;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        /**
         * status is returned as stored text, and no set of allowed values is enforced here.
         */
        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getClanActivityName() {
            return clanActivityName == null ? "" : clanActivityName;
        }

        public String getActivityAddress() {
            return activityAddress == null ? "" : activityAddress;
        }

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }


    }
}
