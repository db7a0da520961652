/*
 * Holds the other party's parent entries, each with a person code, name and relation, under a data
 * part. Every getter returns an empty string, an empty list or a new DataBean instead of null, so
 * getData().getOtherFatherList() can be chained without null checks.
 */
package com.milario.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：对方的父母数据
 */
public class OtherFatherBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        // The fallback DataBean is not stored, so each call with null data builds another one.
        return (data == null) ? new DataBean() : data;
    }

    public static class DataBean implements Serializable {
        List<OtherFatherListBean> otherFatherList;

        public List<OtherFatherListBean> getOtherFatherList() {
            return (otherFatherList == null) ? new ArrayList<>() : otherFatherList;
        }
    }

    public static class OtherFatherListBean implements Serializable {

        private String clanPersonCode;
        private String personName;
        private String relation;

        public String getClanPersonCode() {
            return (clanPersonCode == null) ? "" : clanPersonCode;
        }

        public String getPersonName() {
            return (personName == null) ? "" : personName;
        }

        public String getRelation() {
            return (relation == null) ? "" : relation;
        }
    }
}
