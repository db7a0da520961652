/*
 * Models a response whose data carries a mate type, a person code, a digest string for the
 * relatives and an ArrayMap of relatives keyed and valued by strings. The string and data getters
 * fall back to empty values when null.
 */
package com.milario.domain;

import android.util.ArrayMap;

public class JoinSheFamilyTreeInfo {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {

        private String mateType;
        private String clanPersonCode;
        private String relativesMd5;
        private ArrayMap<String, String> relatives;

        public String getMateType() {
            return mateType == null ? "" : mateType;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getRelativesMd5() {
            return relativesMd5 == null ? "" : relativesMd5;
        }

        /**
         * Unlike the other getters here, this one returns the map as stored, so it is null
         * whenever no relatives were set and callers must check before iterating.
         */
        public ArrayMap<String, String> getRelatives() {
            return relatives;
        }

    }
}
