/*
 * Response wrapper for a list of people, each a name and a phone. It has a setter for the list and
 * a static DataBean with a constructor, so callers can build the content themselves.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class ClanAddPersonInfo {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return null==code?"":code;
    }

    public List<DataBean> getData() {
        return null==data?new ArrayList<>():data;
    }

    public String getMsg() {
        return null==msg?"":msg;
    }

    /**
     * Storing null is allowed; getData will then hand out a new empty list on each call.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private final String personName;
        private final String phone;

        public DataBean(String personName, String phone) {
            this.personName = personName;
            this.phone = phone;
        }

        public String getPersonName() {
            return null == personName ? "" : personName;
        }

        public String getPhone() {
            return null == phone ? "" : phone;
        }

    }
}
