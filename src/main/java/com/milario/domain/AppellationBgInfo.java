/*
 * Immutable holder tying a person code and family number to a rectangle given as public left, top,
 * right and bottom floats. The constructor takes personCode first and familyNumber last, around
 * the four bounds.
 */
package com.milario.domain;

public class AppellationBgInfo {
    public final float left, top, right, bottom;
    private final String personCode, familyNumber;

    public AppellationBgInfo(String personCode, float left, float top, float right, float bottom, String familyNumber) {
        this.personCode = personCode;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.familyNumber = familyNumber;
    }

    public String getFamilyNumber() {
        return null == familyNumber ? "" : familyNumber;
    }

    public String getPersonCode() {
        return null == personCode ? "" : personCode;
    }
}
