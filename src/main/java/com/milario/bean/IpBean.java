/*
 * Wraps one ip string in a data block, falling back to an empty string or a fresh block when
 * either is absent.
 */
package com.milario.bean;

public class IpBean {
    public DataBean data;

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public static class DataBean {

        private String ip;

        public String getIp() {
            return ip == null ? "" : ip;
        }
    }
}
