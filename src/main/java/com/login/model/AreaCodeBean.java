/*
 * Holds a list of area-code entries along with a response code and message. Each entry has a name,
 * a value and a pinyin, and the pinyin drives the adapter's letter headings.
 */
package com.login.model;

import java.util.ArrayList;
import java.util.List;

public class AreaCodeBean {
    private String code;
    private List<AreaCodeInfo> data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<AreaCodeInfo> getData() {
        // A missing list yields a new empty list on each call, so items added to it are not kept.
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Unlike the outer type, entries have setters, so they can also be built or edited in code.
     */
    public static class AreaCodeInfo {
        private String dictName;
        private String dictValue;
        private String pinyin;

        public String getDictName() {
            return dictName == null ? "" : dictName;
        }

        public String getDictValue() {
            return dictValue == null ? "" : dictValue;
        }

        public String getPinyin() {
            return pinyin == null ? "" : pinyin;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
