/*
 * Models a paged response with a code, a message, a page count and a list of person entries
 * holding a user id, a person code, gender, name and file id. String and list getters replace null
 * with an empty value, while the page count is a primitive int.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取族管理人员信息
 */
public class HandOverManagerInfo {

    /**
     * Being an int, it reads as 0 when never set, so zero pages and an absent count look the same.
     */
    private int totalPage;
    private String code;
    private String msg;

    private List<DataBean> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Declared non-static, so each DataBean instance is tied to an enclosing HandOverManagerInfo
     * instance.
     */
    public class DataBean {

        private String userId;
        private String clanPersonCode;
        private String gender;
        private String personName;
        private String userFileId;

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }
    }
}
