/*
 * Holds one gender icon placement for a family tree drawing: a person code, a gender code string
 * and a float left/top position.
 */
package com.milario.domain;

public class FamilyTreeGenderIconInfo {

    /**
     * These codes are strings, not numbers, and the constructor does not check gender against
     * them, so any other value is stored unchanged.
     */
    public static final String MAN_ALIVE = "1";
    public static final String MAN_DEATH = "3";

    public static final String WOMAN_ALIVE = "0";
    public static final String WOMAN_DEATH = "2";


    public String personCode;
    public String gender;
    public float left;
    public float top;

    public FamilyTreeGenderIconInfo(String personCode, String gender, float left, float top)
    {
        // Nulls are replaced with empty strings at construction.
        this.personCode = personCode == null ? "" : personCode;
        this.gender = gender == null ? "" : gender;
        this.left = left;
        this.top = top;
    }

}
