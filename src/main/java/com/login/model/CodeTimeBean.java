/*
 * Holds a response whose data block carries a message, a seconds value as text and a callback
 * flag.
 */
package com.login.model;

public class CodeTimeBean {
    private String code;
    private CodeInfo data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Returns null when the block is absent.
     */
    public CodeInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }


    public static class CodeInfo {
        /**
         * A primitive, so it is false whenever nothing set it.
         */
        private boolean isCallBack;
        private String msg;
        private String second;

        public String getMsg() {
            return msg == null ? "" : msg;
        }

        public String getSecond() {
            return second == null ? "" : second;
        }

        public boolean isCallBack() {
            return isCallBack;
        }
    }
}
