/*
 * Wraps a search response of code, message and a data part holding keyword strings and result
 * entries. getData alone can return null, while the other getters fall back to empty values.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索数据
 */
public class NewGuidanceSearchInfo {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return (code == null) ? "" : code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return (msg == null) ? "" : msg;
    }

    public class DataBean {
        private List<String> keywords;
        private List<NewGuidanceSearchBean> list;

        public List<String> getKeywords() {
            // When keywords is null, each call builds a new empty list, so items added to the
            // returned list are not kept here; getList behaves the same way.
            return (keywords == null) ? new ArrayList<>() : keywords;
        }

        public List<NewGuidanceSearchBean> getList() {
            return (list == null) ? new ArrayList<>() : list;
        }
    }
}
