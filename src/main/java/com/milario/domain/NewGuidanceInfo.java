/*
 * Models a response with a code, a message and a list of dictionary entries, each with ids, a type
 * and type name, a name, a value, an ordinal and an int count. String and list getters replace
 * null with empty values.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class NewGuidanceInfo {

    private String msg;
    private String code;
    private List<NewGuidance> data;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<NewGuidance> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * Static nested, so NewGuidance entries can exist without an enclosing NewGuidanceInfo.
     */
    public static class NewGuidance {

        private String dictId;
        private String dictType;
        private String dictName;
        private String dictValue;
        private String dictTypeId;
        private String ordinal;
        /**
         * As a primitive int, num reads as 0 when absent, so a zero count and a missing one cannot
         * be told apart.
         */
        private int num;
        private String dictTypeName;

        public String getDictId() {
            return dictId == null ? "" : dictId;
        }

        public String getDictType() {
            return dictType == null ? "" : dictType;
        }

        public String getDictName() {
            return dictName == null ? "" : dictName;
        }

        public String getDictValue() {
            return dictValue == null ? "" : dictValue;
        }

        public String getDictTypeId() {
            return dictTypeId == null ? "" : dictTypeId;
        }

        public String getOrdinal() {
            return ordinal == null ? "" : ordinal;
        }

        public int getNum() {
            return num;
        }

        public String getDictTypeName() {
            return dictTypeName == null ? "" : dictTypeName;
        }
    }

}
