/*
 * Holds a response envelope of code, data and msg. Its data describes one book record and the list
 * of parts in that book, and each part carries page ranges, page counts and audit fields. String
 * getters other than getIgnorePages turn a null field into an empty string, and the list getter
 * turns a null list into a new empty list, so callers can read those fields without null checks.
 * Only ignorePages has a setter.
 */
package com.syvevex.bean;

import java.util.ArrayList;
import java.util.List;

public class NewBookInfoBean {
    private String code;
    private NewBook data;
    private String msg;


    public String getCode() {
        return code==null?"":code;
    }

    /**
     * Unlike the String getters, this returns null when no data is present, so callers must check
     * it before calling NewBook getters.
     */
    public NewBook getData() {
        return data;
    }

    public String getMsg() {
        return msg==null?"":msg;
    }

    public static class NewBook{
        private String address;
        private String editor;
        private List<NewBookFence> list;
        private String newBookId;
        private String newBookName;
        private String regionId;
        private String version;


        public String getAddress() {
            return address==null?"":address;
        }

        public String getEditor() {
            return editor==null?"":editor;
        }



        /**
         * A null list yields a fresh empty ArrayList that is not stored, so adding to it leaves
         * this object unchanged.
         */
        public List<NewBookFence> getList() {
            return list==null?new ArrayList<>():list;
        }

        public String getNewBookId() {
            return newBookId==null?"":newBookId;
        }


        public String getNewBookName() {
            return newBookName==null?"":newBookName;
        }



        public String getRegionId() {
            return regionId==null?"":regionId;
        }

        public String getVersion() {
            return version==null?"":version;
        }
    }
    /**
     * Describes one part of a book. Pages, counts and times are all held as strings, so callers
     * must parse them, and an absent value reads as "", which does not parse as a number.
     */
    public static class NewBookFence{
        private String catalogPage;
        private String coverTemplate;
        private String createTime;
        private String createUserId;
        private String endPage;
        private String frontPage;
        /**
         * This is the only field typed Object and the only one with a setter. Its getter returns
         * it unchanged, null included.
         */
        private Object ignorePages;
        private String lastUpdateTime;
        private String newBookId;
        private String newBookPartId;
        private String newBookPartName;
        private String orgId;
        private String pageCount1;
        private String pageCount2;
        private String pageCount3;
        private String partNumber;
        private String pdfVersion;
        private String startPage;
        private String totalPage;
        private String updateUserId;

        public String getCatalogPage() {
            return catalogPage==null?"":catalogPage;
        }

        public String getCoverTemplate() {
            return coverTemplate==null?"":coverTemplate;
        }

        public String getCreateTime() {
            return createTime==null?"":createTime;
        }

        public String getCreateUserId() {
            return createUserId==null?"":createUserId;
        }

        public String getEndPage() {
            return endPage==null?"":endPage;
        }

        public String getFrontPage() {
            return frontPage==null?"":frontPage;
        }

        public Object getIgnorePages() {
            return ignorePages;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime==null?"":lastUpdateTime;
        }

        public String getNewBookId() {
            return newBookId==null?"":newBookId;
        }

        public String getNewBookPartId() {
            return newBookPartId==null?"":newBookPartId;
        }

        public String getNewBookPartName() {
            return newBookPartName==null?"":newBookPartName;
        }

        public String getOrgId() {
            return orgId==null?"":orgId;
        }

        public String getPageCount1() {
            return pageCount1==null?"":pageCount1;
        }

        public String getPageCount2() {
            return pageCount2==null?"":pageCount2;
        }

        public String getPageCount3() {
            return pageCount3==null?"":pageCount3;
        }

        public String getPartNumber() {
            return partNumber==null?"":partNumber;
        }

        public String getPdfVersion() {
            return pdfVersion==null?"":pdfVersion;
        }

        public String getStartPage() {
            return startPage==null?"":startPage;
        }

        public String getTotalPage() {
            return totalPage==null?"":totalPage;
        }

        public String getUpdateUserId() {
            return updateUserId==null?"":updateUserId;
        }


        public void setIgnorePages(Object ignorePages) {
            this.ignorePages = ignorePages;
        }
    }
}
