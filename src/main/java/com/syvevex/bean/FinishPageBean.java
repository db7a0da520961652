/*
 * Models a response reporting finishPageCount and totalPage, a lock permission flag and a list of
 * page entries. Counts are strings and the flag is a primitive boolean, so a missing flag reads
 * false and missing counts read "". getData may return null, while the list getter and every
 * string getter fall back to empty values.
 */
package com.syvevex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinishPageBean {

    private String code;
    private String msg;
    private FinishPage data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public FinishPage getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class FinishPage {
        private String finishPageCount;
        private String totalPage;
        private boolean lockPermission;
        private List<FinishPageInfo> finishPageList;

        /**
         * A share such as finishPageCount over totalPage needs both parsed first; with "3" and
         * "10" that gives 0 under integer division and 0.3 as doubles, and "" from a missing value
         * makes parsing throw.
         */
        public String getFinishPageCount() {
            return finishPageCount == null ? "" : finishPageCount;
        }

        public List<FinishPageInfo> getFinishPageList() {
            return finishPageList == null ? new ArrayList<>() : finishPageList;
        }

        public String getTotalPage() {
            return totalPage == null ? "" : totalPage;
        }

        public boolean isLockPermission() {
            return lockPermission;
        }
    }

    /**
     * Serializable page entry with no setters; imageUserFileId and ebookPageId differ in name from
     * userFileId and ibookPageId in DownImageInfoBean.ImageInfomation, so code moving data between
     * the two must map them by hand.
     */
    public static class FinishPageInfo implements Serializable {

        private String status;
        private String ebookGroupId;
        private String ebookId;
        private String imageUserFileId;
        private String pageNum;
        private String pageNumOrdinal;
        private String pageNumName;
        private String type;
        private String pageNumType;
        private String ebookPageId;

        public String getEbookGroupId() {
            return ebookGroupId == null ? "" : ebookGroupId;
        }

        public String getEbookId() {
            return ebookId == null ? "" : ebookId;
        }

        public String getEbookPageId() {
            return ebookPageId == null ? "" : ebookPageId;
        }

        public String getImageUserFileId() {
            return imageUserFileId == null ? "" : imageUserFileId;
        }

        public String getPageNum() {
            return pageNum == null ? "" : pageNum;
        }

        public String getPageNumName() {
            return pageNumName == null ? "" : pageNumName;
        }

        public String getPageNumOrdinal() {
            return pageNumOrdinal == null ? "" : pageNumOrdinal;
        }

        public String getPageNumType() {
            return pageNumType == null ? "" : pageNumType;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getType() {
            return type == null ? "" : type;
        }
    }
}
