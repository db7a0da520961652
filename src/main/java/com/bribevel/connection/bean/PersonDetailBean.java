/*
 * Holds a paged person-list response: a code, a message and a Person payload with a list of
 * PersonInfo rows and a total page count. Row and list getters replace null with empty strings or
 * new empty lists. The page count defaults to "0". getData is not guarded and may return null.
 */
package com.bribevel.connection.bean;

import com.login.model.ImageInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 人员详情返回数据
 */

public class PersonDetailBean {
    private String code, msg;
    private Person data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Returns the payload as is, which can be null, so check it before calling getList or
     * getTotalPage.
     */
    public Person getData() {
        return data;
    }

    /**
     * list bean
     */
    public static class PersonInfo implements Serializable {

        /**
         * Every string field here reads back as an empty string when null.
         */
        private String createTime, gender, personName, relation, isInBlack, userId, personCode, gn, appellation, jobDictId, company, position, connectionId, userFileId, relativePersonCode, relativeUserId;
        private List<ImageInfoBean> additionalInfo;

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getAppellation() {
            return appellation == null ? "" : appellation;
        }

        public String getCompany() {
            return company == null ? "" : company;
        }

        public String getConnectionId() {
            return connectionId == null ? "" : connectionId;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getIsInBlack() {
            return isInBlack == null ? "" : isInBlack;
        }

        public String getJobDictId() {
            return jobDictId == null ? "" : jobDictId;
        }

        public String getPersonCode() {
            return personCode == null ? "" : personCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getPosition() {
            return position == null ? "" : position;
        }

        public String getRelation() {
            return relation == null ? "" : relation;
        }

        public String getRelativePersonCode() {
            return relativePersonCode == null ? "" : relativePersonCode;
        }

        public String getRelativeUserId() {
            return relativeUserId == null ? "" : relativeUserId;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }
    }

    public static class Person {
        private List<PersonInfo> list;
        private String totalPage;

        public List<PersonInfo> getList() {
            // A null list yields a new empty list on each call, so additions are not stored.
            return list == null ? new ArrayList<>() : list;
        }

        public String getTotalPage() {
            // The page count is a string defaulting to "0", so a missing value parses as zero
            // pages.
            return totalPage == null ? "0" : totalPage;
        }
    }


}
