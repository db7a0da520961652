/*
 * Mutable holder that pairs key/value and field/fieldValue strings with a clanPrivate setting, a
 * list of strings and a list of CodeDetail entries. Every getter returns "" or a new empty list
 * when its field is null. The setters store exactly what they receive, null included.
 */
package com.milario.bean;

import com.bribevel.addfriend.bean.CodeDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 类的描述:排除某些人可见  公开   私密
 */
public class ClanPrivateBean {
    private List<CodeDetailBean.CodeDetail> visibleList;
    private List<String> clanPrivateList;
    private String value;
    private String key;
    private String clanPrivate;
    private String field;
    private String fieldValue;

    public String getClanPrivate() {
        return clanPrivate == null ? "" : clanPrivate;
    }

    public List<String> getClanPrivateList() {
        return clanPrivateList == null ? new ArrayList<>() : clanPrivateList;
    }

    public String getField() {
        return field == null ? "" : field;
    }

    public String getFieldValue() {
        return fieldValue == null ? "" : fieldValue;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public List<CodeDetailBean.CodeDetail> getVisibleList() {
        // After setVisibleList(null), this returns a new empty list rather than null. A caller
        // that edits that list must pass it back through setVisibleList for the change to be kept.
        return visibleList == null ? new ArrayList<>() : visibleList;
    }

    public void setClanPrivate(String clanPrivate) {
        this.clanPrivate = clanPrivate;
    }

    public void setClanPrivateList(List<String> clanPrivateList) {
        this.clanPrivateList = clanPrivateList;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVisibleList(List<CodeDetailBean.CodeDetail> visibleList) {
        this.visibleList = visibleList;
    }
}
