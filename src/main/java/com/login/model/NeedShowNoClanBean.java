/*
 * Reply envelope carrying a message and two boolean switches; its strings read as "" when null.
 */
package com.login.model;

public class NeedShowNoClanBean {
    private String code;
    private NeedShowNoClanBean.NeedShowNoClanInfo data;
    /**
     * The text field here is mag, read through getMag(), not msg as in the other replies.
     */
    private String mag;
    public String getCode() {
        return code == null ? "":code;
    }

    public NeedShowNoClanBean.NeedShowNoClanInfo getData() {
        return data;
    }

    public String getMag() {
        return mag == null?"":mag;
    }

    public static class NeedShowNoClanInfo{
        private String message;
        /**
         * Booleans are never null: a field that was never set reads false, so an absent switch and
         * an explicit false cannot be told apart.
         */
        private boolean customServiceRemind;
        private boolean isMainForce;

        public String getMessage() {
            return message == null ? "" :message;
        }

        public boolean isCustomServiceRemind() {
            return customServiceRemind;
        }

        public boolean isMainForce() {
            return isMainForce;
        }
    }
}
