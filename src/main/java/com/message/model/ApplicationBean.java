/*
 * Holds a response with a code, a message and a payload that carries a list of appellation and
 * person-code pairs plus an appellationMd5 string. Every string getter turns null into "" and the
 * list getter turns null into an empty list, so only getData can return null.
 */
package com.message.model;

import java.util.ArrayList;
import java.util.List;

public class ApplicationBean {

    private String code;
    private ApplicationInfo data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Returns the payload as stored, which stays null when absent, so check it before reading the
     * list.
     */
    public ApplicationInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class ApplicationInfo{
        private List<Info> appellationList;
        private String appellationMd5;

        /**
         * A null list yields a new empty list on each call that is not stored back, so items added
         * to it are lost.
         */
        public List<Info> getAppellationList() {
            return appellationList == null ? new ArrayList<>() : appellationList;
        }

        public String getAppellationMd5() {
            return appellationMd5 == null ? "" : appellationMd5;
        }
    }

    public static class Info {
        private String appellation;
        private String personCode;

        public String getAppellation() {
            return appellation == null ? "" : appellation;
        }

        public String getPersonCode() {
            return personCode == null ? "" : personCode;
        }

        public void setAppellation(String appellation) {
            this.appellation = appellation;
        }

        public void setPersonCode(String personCode) {
            this.personCode = personCode;
        }
    }
}
