/*
 * Models a response whose payload is a list of notification groups, each with a dictType and child
 * entries holding msgTypes, dictType and dictTypeName. Every getter here is null-safe: strings
 * become "" and lists become new empty lists, so callers can loop without null checks.
 */
package com.message.model;

import java.util.ArrayList;
import java.util.List;

public class SysNotificationBean {

    private String code;
    private List<NotifyType> data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<NotifyType> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class NotifyType {
        private String dictType;
        private List<Notify> children;
        /**
         * The empty list for null is built anew on each call and not stored, so edits to it are
         * lost.
         */
        public List<Notify> getChildren() {
            return children == null ? new ArrayList<>() : children;
        }

        public String getDictType() {
            return dictType == null ? "" : dictType;
        }
    }

    public static class Notify {
        private String msgTypes;
        private String dictType;
        private String dictTypeName;

        public String getDictType() {
            return dictType == null ? "" : dictType;
        }

        public String getDictTypeName() {
            return dictTypeName == null ? "" : dictTypeName;
        }

        public String getMsgTypes() {
            return msgTypes == null ? "" : msgTypes;
        }
    }
}
