/*
 * Models a paged response whose data holds a page count and a list of FAQ entries with content,
 * id, title and url; string and list getters map null to empty values.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class NewGuidancePageInfo {

    private String msg;
    private String code;
    private DataBean data;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Returns the field as stored, so it is null when no data part was set; callers must check
     * before calling getFaqList or getTotalPage.
     */
    public DataBean getData() {
        return data;
    }

    public class DataBean {

        /**
         * An absent page count reads as 0.
         */
        private int totalPage;
        private List<FaqListBean> faqList;

        public List<FaqListBean> getFaqList() {
            return faqList == null ? new ArrayList<>() : faqList;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }

    public class FaqListBean {

        private String content;
        private String faqId;
        private String title;
        private String url;

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getFaqId() {
            return faqId == null ? "" : faqId;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }
    }
}
