/*
 * Holds a dictionary-style list response: a code and a message wrap a list of TradeTypeInfo
 * entries, each carrying ids, names, a type and a value, with num as the only numeric field.
 */
package com.draneto.mywallet.bean;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordTypeBean {
    private String code;
    private String msg;
    private List<TradeTypeInfo> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * A null list is replaced by a new empty list on each call that is not stored, so iterating is
     * safe but additions to it are lost.
     */
    public List<TradeTypeInfo> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class TradeTypeInfo {
        private String dictId;
        private String dictName;
        private String dictType;
        /**
         * num is a primitive int, so a missing value reads as 0.
         */
        private int num;
        private String ordinal;
        private String dictTypeId;
        private String dictTypeName;
        private String dictValue;

        public String getDictId() {
            return dictId == null ? "" : dictId;
        }

        public String getDictName() {
            return dictName == null ? "" : dictName;
        }

        public String getDictType() {
            return dictType == null ? "" : dictType;
        }

        public String getDictTypeId() {
            return dictTypeId == null ? "" : dictTypeId;
        }

        public String getDictTypeName() {
            return dictTypeName == null ? "" : dictTypeName;
        }

        public String getDictValue() {
            return dictValue == null ? "" : dictValue;
        }

        public int getNum() {
            return num;
        }

        public String getOrdinal() {
            return ordinal == null ? "" : ordinal;
        }
    }
}
