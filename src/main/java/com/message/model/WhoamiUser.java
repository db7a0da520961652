/*
 * Holds display data for one user: gn, a name, a header URL, a gender and a count, all strings set
 * together by the constructor and replaceable one by one through setters. Every getter turns null
 * into "", so a user built with null arguments reads as empty values rather than failing.
 */
package com.message.model;

public class WhoamiUser {

    private String gn;
    private String personName;
    private String headerUrl;
    private String gender;
    private String count;

    public WhoamiUser(String gn, String personName, String headerUrl, String gender, String count) {
        this.gn = gn;
        this.personName = personName;
        this.headerUrl = headerUrl;
        this.gender = gender;
        this.count = count;
    }

    /**
     * count is a string and reads as "" when absent, not "0" as the page fields in NotifyInfoBean
     * do, so parse it with care.
     */
    public String getCount() {
        return count == null ? "" : count;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public String getGn() {
        return gn == null ? "" : gn;
    }

    public String getHeaderUrl() {
        return headerUrl == null ? "" : headerUrl;
    }

    public String getPersonName() {
        return personName == null ? "" : personName;
    }

    /**
     * Accepts any string, including non-numeric text; nothing here checks it.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
