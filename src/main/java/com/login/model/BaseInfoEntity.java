/*
 * Holds a response code, a message and a list of entries, each naming a system with its base URL
 * and context path.
 */
package com.login.model;

import java.util.ArrayList;
import java.util.List;

public class BaseInfoEntity {
    private String code;
    private List<DataBean> data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<DataBean> getData() {
        // Returns a fresh empty list when the field is null; changes to that list are not stored.
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * All four values read as "" when absent, never null.
     */
    public static class DataBean {
        private String baseUrl;
        private String contextPath;
        private String gn;
        private String systemName;

        public String getBaseUrl() {
            return baseUrl == null ? "" : baseUrl;
        }

        public String getContextPath() {
            return contextPath == null ? "" : contextPath;
        }

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getSystemName() {
            return systemName == null ? "" : systemName;
        }
    }
}
