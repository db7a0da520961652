/*
 * Wraps a response of a code, a message and a list of page entries with four string fields each;
 * every getter turns a null field into an empty string or list.
 */
package com.syvevex.bean;

import java.util.ArrayList;
import java.util.List;

public class AllPageBean {

    private String code;
    private String msg;
    private List<PageNumberInfo> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * A null list yields a fresh empty ArrayList on each call, so items added to that result are
     * not kept.
     */
    public List<PageNumberInfo> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class PageNumberInfo {
        private String pageNum;
        private String pageNumOrdinal;
        private String pageNumName;
        private String pageNumType;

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
    }
}
