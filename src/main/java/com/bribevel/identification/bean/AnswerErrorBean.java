/*
 * Holds an error response for answering, exposing the answer count from its data block; code and
 * msg read as "" when absent, but getData may return null.
 */
package com.bribevel.identification.bean;

public class AnswerErrorBean {

    private String code;
    private ErrorInfo data;
    private String msg;

    public String getCode() {
        return code != null ? code : "";
    }

    public ErrorInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg != null ? msg : "";
    }

    public static class ErrorInfo {

        private int answerCount;

        /**
         * A primitive int, so this reads 0 when the value is absent.
         */
        public int getAnswerCount() {
            return answerCount;
        }
    }
}
