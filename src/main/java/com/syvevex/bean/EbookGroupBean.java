/*
 * Flat, fully mutable group record with eleven string fields, each with a getter and a setter. The
 * getters map null to "", so an unset field, a field set to null and a field set to "" all read
 * back the same. No validation or conversion is applied; values such as ebookNum and version stay
 * as text.
 */
package com.syvevex.bean;

public class EbookGroupBean {

    private String ebookGroupId;
    private String ebookGroupName;
    private String version;
    private String countyRegionId;
    private String regionId;
    private String ebookNum;
    private String ebookGroupType;
    private String surname;
    private String editor;
    private String phone;
    private String admin;

    public String getAdmin() {
        return admin == null ? "" : admin;
    }

    public String getCountyRegionId() {
        return countyRegionId == null ? "" : countyRegionId;
    }

    public String getEbookGroupId() {
        return ebookGroupId == null ? "" : ebookGroupId;
    }

    public String getEbookGroupName() {
        return ebookGroupName == null ? "" : ebookGroupName;
    }

    public String getEbookGroupType() {
        return ebookGroupType == null ? "" : ebookGroupType;
    }

    /**
     * Returned as text; comparing two groups by it compares strings, so "12" is less than "3"
     * unless parsed.
     */
    public String getEbookNum() {
        return ebookNum == null ? "" : ebookNum;
    }

    public String getEditor() {
        return editor == null ? "" : editor;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getRegionId() {
        return regionId == null ? "" : regionId;
    }

    public String getSurname() {
        return surname == null ? "" : surname;
    }

    /**
     * Only carried as text; this class never compares or increments it.
     */
    public String getVersion() {
        return version == null ? "" : version;
    }

    /**
     * Setters keep the reference given, null included; there is no copying or trimming of the
     * value.
     */
    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setCountyRegionId(String countyRegionId) {
        this.countyRegionId = countyRegionId;
    }

    public void setEbookGroupId(String ebookGroupId) {
        this.ebookGroupId = ebookGroupId;
    }

    public void setEbookGroupName(String ebookGroupName) {
        this.ebookGroupName = ebookGroupName;
    }

    public void setEbookGroupType(String ebookGroupType) {
        this.ebookGroupType = ebookGroupType;
    }

    public void setEbookNum(String ebookNum) {
        this.ebookNum = ebookNum;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
