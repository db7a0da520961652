/*
 * Wraps a response whose payload holds four optional entries, one per msg16, msg17, msg18 and
 * msg06 field; the outer code and message read as "" when null, while the payload and each entry
 * are returned as stored and may be null.
 */
package com.message.model;

public class DeleteHistoryNotifyBean {

    private String code;
    private HistoryNotify data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public HistoryNotify getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class HistoryNotify {
        private HistoryNotifyInfo msg16;
        private HistoryNotifyInfo msg17;
        private HistoryNotifyInfo msg18;
        private HistoryNotifyInfo msg06;

        public HistoryNotifyInfo getMsg06() {
            return msg06;
        }

        public HistoryNotifyInfo getMsg16() {
            return msg16;
        }

        public HistoryNotifyInfo getMsg17() {
            return msg17;
        }

        public HistoryNotifyInfo getMsg18() {
            return msg18;
        }
    }

    /**
     * Declares no fields, so each entry carries only whether it was present.
     */
    public static class HistoryNotifyInfo {

    }

}
