/*
 * Response made of a code, a message and a list of person entries, each with a clan person code, a
 * name and a gender, all read through getters that return "" for null.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class SelectMotherInfo {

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

    /**
     * DataBean is a non-static inner class, so each instance belongs to an enclosing
     * SelectMotherInfo; nothing in this class creates one.
     */
    public class DataBean {

        private String clanPersonCode;
        private String personName;
        private String gender;

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }
    }
}
