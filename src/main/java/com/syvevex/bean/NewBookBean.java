/*
 * Models a response whose data holds a list of book entries with seven string fields. Here getData
 * itself never returns null: a missing data object is replaced by a new empty NewBookList, so
 * getData().getList() never throws and gives an empty list.
 */
package com.syvevex.bean;

import java.util.ArrayList;
import java.util.List;

public class NewBookBean {

    private String code;
    private String msg;
    private NewBookList data;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * The fallback is a new object on each call, so two calls with no data return different
     * instances.
     */
    public NewBookList getData() {
        return data == null ? new NewBookList() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class NewBookList {
        private List<NewBookInfo> list;

        public List<NewBookInfo> getList() {
            return list == null ? new ArrayList<>() : list;
        }
    }

    /**
     * Entry with no setters; every getter maps null to "", so an absent newBookId cannot be told
     * apart from an empty one.
     */
    public static class NewBookInfo {
        private String coverTemplate;
        private String editor;
        private String newBookId;
        private String newBookName;
        private String orgId;
        private String regionId;
        private String version;

        public String getCoverTemplate() {
            return coverTemplate == null ? "" : coverTemplate;
        }

        public String getEditor() {
            return editor == null ? "" : editor;
        }

        public String getNewBookId() {
            return newBookId == null ? "" : newBookId;
        }

        public String getNewBookName() {
            return newBookName == null ? "" : newBookName;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getVersion() {
            return version == null ? "" : version;
        }
    }
}
