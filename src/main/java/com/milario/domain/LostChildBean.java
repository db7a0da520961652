/*
 * Models a paged response with an int code, a message and a data part holding a page count and a
 * list of person entries with gender, a liveness flag, person code, name and a list of
 * ImageInfoBean items. Getters map null strings and lists to empty ones.
 */
package com.milario.domain;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class LostChildBean {

    private String msg;
    private DataBean data;
    /**
     * An int code reads as 0 when absent, unlike the string codes in the sibling response classes,
     * which read as an empty string.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {

        /**
         * These fields are public, so reading list directly bypasses the null-to-empty-list
         * fallback in getList.
         */
        public List<ListBean> list;
        public int totalPage;

        public List<ListBean> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }

    public class ListBean {

        private String gender;
        private String isAlive;
        private String clanPersonCode;
        private String personName;
        private List<ImageInfoBean> additionalInfo;

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getIsAlive() {
            return isAlive == null ? "" : isAlive;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }
    }

}
