/*
 * Wraps one telephone value kept in encrypted form; getTel returns it undecoded, or "" when it is
 * missing.
 */
package com.milario.bean;

public class PhoneBean {

    private DataBean data;

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public static class DataBean {

        private String encryptedTel;

        public String getTel() {
            return encryptedTel == null ? "" : encryptedTel;
        }
    }
}
