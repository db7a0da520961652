/*
 * Mutable holder for one person name; a null name is stored but read back as an empty string.
 */
package com.milario.domain;

public class ApproveInfo {
    public String getPersonName() {
        return null == personName ? "" : personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    private String personName;
}
