/*
 * Holds a response made of a code, a message and a DataBean page, which carries a page number and
 * a list of company entries. Each entry has an address, ids, a description, a stick value and a
 * list of ImageInfoBean attachments. Nothing in the file assigns any field. Every getter
 * substitutes a default for null: "" for strings, a new empty list for lists and a new DataBean
 * for the data block. Callers can therefore chain getData().getCompanyList() without null checks,
 * but a default built for a null field is not stored, so changes made to it are lost.
 */
package com.milario.domain;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：家族公司信息
 */

public class ClanCompanyInfo {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        // When data is null, each call builds a fresh DataBean; because DataBean is a non-static
        // inner class, this instance becomes its enclosing object, and the result has pageNum 0
        // and an empty company list.
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class DataBean {

        private int pageNum;
        private List<CompanyListBean> companyList;

        /**
         * pageNum is a primitive int, so it reads 0 when never set instead of falling back like
         * the other getters.
         */
        public int getPageNum() {
            return pageNum;
        }


        public List<CompanyListBean> getCompanyList() {
            return companyList == null ? new ArrayList<>() : companyList;
        }


    }

    public class CompanyListBean {

        private String address;
        private String companyId;
        private String stick;
        private String description;
        private String orgId;
        private String companyName;
        private String userId;
        private List<ImageInfoBean> additionalInfo;

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getCompanyId() {
            return companyId == null ? "" : companyId;
        }

        public String getStick() {
            return stick == null ? "" : stick;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getCompanyName() {
            return companyName == null ? "" : companyName;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }


    }

    /**
     * Declares the same fields and null-to-default getters as CompanyListBean, but as a separate
     * type.
     */
    public class MyCompanyListBean {

        private String address;
        private String companyId;
        private String stick;
        private String description;
        private String orgId;
        private String companyName;
        private String userId;
        private List<ImageInfoBean> additionalInfo;

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getCompanyId() {
            return companyId == null ? "" : companyId;
        }

        public String getStick() {
            return stick == null ? "" : stick;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getCompanyName() {
            return companyName == null ? "" : companyName;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

    }
}
