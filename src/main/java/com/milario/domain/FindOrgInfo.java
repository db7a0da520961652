/*
 * Response data for an organization search, holding the org list, a region name and two
 * replace-count strings, with each getter supplying a default for null.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class FindOrgInfo {

    private DataBean data;

    public DataBean getData() {
        // When data is null, each call returns a new empty DataBean.
        return data == null ? new DataBean() : data;
    }

    public class DataBean {

        private String defaultReplaceOrgCount;
        private List<FindOrgBean> orgList;
        private String regionName;
        private String userReplaceOrgCount;

        public String getDefaultReplaceOrgCount() {
            // Both replace counts default to "0" rather than an empty string, so Integer.parseInt
            // does not fail when the value is missing.
            return defaultReplaceOrgCount == null ? "0" : defaultReplaceOrgCount;
        }

        public List<FindOrgBean> getOrgList() {
            return orgList == null ? new ArrayList<>() : orgList;
        }

        public String getRegionName() {
            return regionName == null ? "" : regionName;
        }

        public String getUserReplaceOrgCount() {
            return userReplaceOrgCount == null ? "0" : userReplaceOrgCount;
        }
    }
}
