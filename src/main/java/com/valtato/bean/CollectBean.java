/*
 * Holds collection setup data: a clan branch id, a clan tree code, a maximum limit string, five
 * lists of field names and a list of string-to-string maps, plus CollectDetail as a plain key and
 * value pair.
 */
package com.valtato.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 采集Bean
 */
public class CollectBean {

    /**
     * Public, so it can be set directly; getData still returns a new DataBean that is not stored
     * whenever it is null, so writes to that fallback are lost.
     */
    public DataBean data;

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {
        private String clanBranchId;
        private String clanTreeCode;
        private String maxLimit;
        private List<String> mainFieldList;
        private List<String> maleMateFieldList;
        private List<String> feMaleMateFieldList;

        private List<String> feMale0FieldList;
        private List<String> feMale1FieldList;

        /**
         * Each map is one record of string keys to string values; getList gives a new empty list
         * when the field is null.
         */
        private List<Map<String, String>> list;

        public String getClanBranchId() {
            return clanBranchId == null ? "" : clanBranchId;
        }

        public String getClanTreeCode() {
            return clanTreeCode == null ? "" : clanTreeCode;
        }

        public List<String> getFeMale0FieldList() {
            return feMale0FieldList == null ? new ArrayList<>() : feMale0FieldList;
        }

        public List<String> getFeMale1FieldList() {
            return feMale1FieldList == null ? new ArrayList<>() : feMale1FieldList;
        }

        public List<String> getFeMaleMateFieldList() {
            return feMaleMateFieldList == null ? new ArrayList<>() : feMaleMateFieldList;
        }

        public List<Map<String, String>> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        public List<String> getMainFieldList() {
            return mainFieldList == null ? new ArrayList<>() : mainFieldList;
        }

        public List<String> getMaleMateFieldList() {
            return maleMateFieldList == null ? new ArrayList<>() : maleMateFieldList;
        }

        public String getMaxLimit() {
            return maxLimit == null ? "" : maxLimit;
        }
    }

    public static class CollectDetail {
        private String key;
        private String value;

        /**
         * Stores key and value as given; both getters turn null into the empty string, so a pair
         * built with nulls reads as two empty strings.
         */
        public CollectDetail(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key == null ? "" : key;
        }

        public String getValue() {
            return value == null ? "" : value;
        }
    }
}
