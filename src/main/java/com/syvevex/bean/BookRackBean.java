/*
 * Models a response whose data holds two lists of group entries and a total page count as text.
 * Lists and strings fall back to empty values when null, but getData itself may return null.
 */
package com.syvevex.bean;

import com.login.model.ImageInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookRackBean {

    private String code;
    private String msg;
    private BookRackInfoBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * No fallback here: callers must check for null before calling getCommonList or getMyList.
     */
    public BookRackInfoBean getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class BookRackInfoBean {
        private List<MyBook> commonList;
        private List<MyBook> myList;
        private String totalPage;

        /**
         * Each absent list yields its own new empty ArrayList, so commonList and myList are
         * independent even when both are missing.
         */
        public List<MyBook> getCommonList() {
            return commonList == null ? new ArrayList<>() : commonList;
        }

        public List<MyBook> getMyList() {
            return myList == null ? new ArrayList<>() : myList;
        }

        public String getTotalPage() {
            return totalPage == null ? "" : totalPage;
        }
    }

    /**
     * Serializable entry with no setters; its fields hold only what is written from outside the
     * class.
     */
    public static class MyBook implements Serializable {
        private String ebookGroupId;
        private String ebookGroupName;
        private String lockStatus;
        private String version;
        private String status;
        private List<ImageInfoBean> additionalInfo;

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getEbookGroupId() {
            return ebookGroupId == null ? "" : ebookGroupId;
        }

        public String getEbookGroupName() {
            return ebookGroupName == null ? "" : ebookGroupName;
        }

        public String getLockStatus() {
            return lockStatus == null ? "" : lockStatus;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getVersion() {
            return version == null ? "" : version;
        }
    }
}
