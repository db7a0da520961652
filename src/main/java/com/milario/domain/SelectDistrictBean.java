/*
 * Response holding a code, a message and a list of region entries, each with a name, id, level and
 * minimum level. The getters replace null with "" or, for the list, with a new empty ArrayList
 * whose additions are not kept.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class SelectDistrictBean {

    private String code;

    private String msg;

    private List<DataBean> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public List<DataBean> getData() {
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public static class DataBean {
        private final String regionName;
        private final String regionId;
        private final String level;
        private String minLevel;

        public String getLevel() {
            return level == null ? "" : level;
        }

        public String getMinLevel() {
            // Unlike the other getters, a missing minLevel reads as "4" rather than "". Nothing in
            // this class assigns minLevel, so a bean built through the constructor reports "4"
            // here.
            return minLevel == null ? "4" : minLevel;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getRegionName() {
            return regionName == null ? "" : regionName;
        }

        public DataBean(String regionName, String regionId, String level) {
            this.regionName = regionName;
            this.regionId = regionId;
            this.level = level;
        }
    }
}
