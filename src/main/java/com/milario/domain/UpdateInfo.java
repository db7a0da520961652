/*
 * Response describing an app update, with code and message plus a DataBean. The DataBean holds the
 * download and hot-patch addresses, the download type, the latest-version and forced-upgrade
 * flags, a description and the version. Both flags are strings and read as "" when absent.
 */
package com.milario.domain;

public class UpdateInfo {

    private String code;
    private String msg;
    /**
     * data is public, so it can be assigned directly, while getData still returns a new empty
     * DataBean when it is null.
     */
    public DataBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class DataBean {

        private String appDownloadUrl;
        private String hotPatchingUrl;
        private String downloadType;
        private String isLatest;//是否是最新版本
        private String description;
        private String latestVersion;
        private String requireUpgrade;//是否需要强制升级

        public String getAppDownloadUrl() {
            return appDownloadUrl == null ? "" : appDownloadUrl;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        /**
         * This is the only getter here without a null check: it returns null when downloadType is
         * absent, so callers must check before calling methods on the result.
         */
        public String getDownloadType() {
            return downloadType;
        }

        public String getHotPatchingUrl() {
            return hotPatchingUrl == null ? "" : hotPatchingUrl;
        }

        public String getIsLatest() {
            return isLatest == null ? "" : isLatest;
        }

        public String getLatestVersion() {
            return latestVersion == null ? "" : latestVersion;
        }

        public String getRequireUpgrade() {
            return requireUpgrade == null ? "" : requireUpgrade;
        }
    }
}
