/*
 * Holds a response made of a code, a message and a nested block of settings texts. Each string
 * getter shown turns a null field into "", so callers can compare or show values without null
 * checks. Only getData can return null, which happens when the block was absent.
 */
package com.login.model;

public class AdminBaseBean {
    private String code;
    private BaseBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public BaseBean getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Settings block; every field is text and none has a setter, so callers can only read the
     * values.
     */
    public static class BaseBean {
        private String adminBaseUrl;
        private String adminBaseUrlOnline;
        private String adminBaseUrlUat;
        private String androidSmallestUatVersion;
        private String button;
        private String content;
        private String enableFullErrMsg;
        private String isUpdating;
        private String lastUpdateTimeMillis;
        private String profile;
        private String protocol;
        private String systemStatus;
        private String title;
        private String unifiedErrMsg;

        public String getAdminBaseUrl() {
            return adminBaseUrl == null ? "" : adminBaseUrl;
        }

        public String getAdminBaseUrlOnline() {
            return adminBaseUrlOnline == null ? "" : adminBaseUrlOnline;
        }

        public String getButton() {
            return button == null ? "" : button;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        /**
         * This flag is kept as text, not as a boolean, so callers compare the returned string.
         */
        public String getEnableFullErrMsg() {
            return enableFullErrMsg == null ? "" : enableFullErrMsg;
        }

        public String getIsUpdating() {
            return isUpdating == null ? "" : isUpdating;
        }

        /**
         * The time comes back as text and an absent value yields "", so a caller that parses it as
         * a number must handle that case first.
         */
        public String getLastUpdateTimeMillis() {
            return lastUpdateTimeMillis == null ? "" : lastUpdateTimeMillis;
        }

        public String getProfile() {
            return profile == null ? "" : profile;
        }

        public String getProtocol() {
            return protocol == null ? "" : protocol;
        }

        public String getSystemStatus() {
            return systemStatus == null ? "" : systemStatus;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getUnifiedErrMsg() {
            return unifiedErrMsg == null ? "" : unifiedErrMsg;
        }
    }
}
