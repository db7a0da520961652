/*
 * Serializable, immutable pair of a mother's code and name set by the constructor; getters return
 * an empty string in place of null.
 */
package com.milario.domain;

import java.io.Serializable;

public class MyMotherBean implements Serializable {

    private final String motherCode;
    private final String motherName;

    public MyMotherBean(String motherCode, String motherName) {
        this.motherCode = motherCode;
        this.motherName = motherName;
    }

    public String getMotherCode() {
        return motherCode == null ? "" : motherCode;
    }

    public String getMotherName() {
        return motherName == null ? "" : motherName;
    }
}
