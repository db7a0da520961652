/*
 * Holds one birth icon placement for a family tree drawing: a person code, a birth code string and
 * a left/top position in floating-point coordinates.
 */
package com.milario.domain;

public class FamilyTreeBirthIconInfo {

    /**
     * These codes are strings, so leading zeros count and "05" is not equal to "5".
     */
    public static final String IN = "05";
    public static final String IN_GREEN = "04";

    public static final String OUT = "06";
    public static final String OUT_GREEN = "08";


    public String personCode;
    public String birth;
    public float left;
    public float top;

    public FamilyTreeBirthIconInfo(String personCode, String birth, float left, float top)
    {
        // Null inputs become empty strings, so a new instance holds no null text.
        this.personCode = personCode == null ? "" : personCode;
        this.birth = birth == null ? "" : birth;
        this.left = left;
        this.top = top;
    }

}
