/*
 * Holds a common-friends response: a code, a message and a list of friends, each with a name,
 * codes, gender, relation, user id and image info. Every getter turns a null field into an empty
 * string or a new empty list, so callers never get null.
 */
package com.bribevel.connection.bean;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 共同好友数据
 */
public class CommonFriendsBean {

    private String code;
    private String msg;
    private List<CommonFriends> data;

    public String getCode(){
        return code == null ? "" : code;
    }

    public String getMsg(){
        return msg == null ? "" : msg;
    }

    public List<CommonFriends> getData(){
        // When data is null, each call returns a new list, so anything added to it is not kept.
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * One friend entry. Null fields read as empty strings, and missing image info reads as an
     * empty list.
     */
    public static class CommonFriends{

        private List<ImageInfoBean> additionalInfo;
        private String gender;
        private String personCode;
        private String personName;
        private String relation;
        private String userId;

        public List<ImageInfoBean> getAdditionalInfo(){
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getGender(){
            return gender == null ? "" : gender;
        }

        public String getPersonCode(){
            return personCode == null ? "" : personCode;
        }

        public String getPersonName(){
            return personName == null ? "" : personName;
        }

        public String getRelation(){
            return relation == null ? "" : relation;
        }

        public String getUserId(){
            return userId == null ? "" : userId;
        }
    }

}
