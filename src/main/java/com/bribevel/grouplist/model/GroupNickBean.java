/*
 * Wraps a status code, a message and a list of per-group entries with occupation, region and a
 * remind flag. Each getter replaces a null string with "" and a null list with a new empty list.
 */
package com.bribevel.grouplist.model;

import java.util.ArrayList;
import java.util.List;

public class GroupNickBean {

    private String code;
    private String msg;
    private List<NickInfo> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<NickInfo> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class NickInfo {

        private String groupId;
        private String occupation;
        private String regionName;
        /**
         * Primitive, so a missing value reads as false.
         */
        private boolean isRemind;

        public String getGroupId() {
            return groupId == null ? "" : groupId;
        }

        public boolean isRemind() {
            return isRemind;
        }

        public String getOccupation() {
            return occupation == null ? "" : occupation;
        }

        public String getRegionName() {
            return regionName == null ? "" : regionName;
        }
    }
}
