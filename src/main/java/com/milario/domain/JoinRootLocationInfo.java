/*
 * Models a response with a code, a message and a data part holding a type string and a person
 * code; missing strings read as empty and a missing data part reads as a new empty DataBean.
 */
package com.milario.domain;

public class JoinRootLocationInfo {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Because DataBean is an inner class, the fallback created here is bound to this instance and
     * is not stored.
     */
    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {

        private String type;
        private String clanPersonCode;

        public String getType() {
            return type == null ? "" : type;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }
    }
}
