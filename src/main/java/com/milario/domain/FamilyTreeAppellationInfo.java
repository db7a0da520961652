/*
 * Pairs a person code and an appellation with a fixed float left and top position. The constructor
 * turns null strings into "", but both strings stay public and can later be reassigned, even to
 * null.
 */
package com.milario.domain;

public class FamilyTreeAppellationInfo {

    public String personCode; // 人Code
    public String appellation; // 称呼

    public final float left;
    public final  float top;

    public FamilyTreeAppellationInfo(String personCode, String appellation, float left, float top) {

        this.personCode = personCode == null ? "" : personCode;
        this.appellation = appellation == null ? "" : appellation;
        this.left = left;
        this.top = top;
    }

}
