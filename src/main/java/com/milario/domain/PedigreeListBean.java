/*
 * Holds one list row with an ancestor name, a person code, a format and a number, all as strings.
 * Each getter returns an empty string in place of null, and the class has no setters.
 */
package com.milario.domain;

/**
 * 描述：专谱列表
 */
public class PedigreeListBean {
    private String ancestorName;
    private String clanPersonCode;
    private String format;
    private String number;

    public String getAncestorName() {
        return (ancestorName == null) ? "" : ancestorName;
    }

    public String getClanPersonCode() {
        return (clanPersonCode == null) ? "" : clanPersonCode;
    }

    public String getFormat() {
        return (format == null) ? "" : format;
    }

    public String getNumber() {
        return (number == null) ? "" : number;
    }
}
