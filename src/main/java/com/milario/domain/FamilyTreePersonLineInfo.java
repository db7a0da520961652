/*
 * A segment for one person at an int left coordinate, running from a float top to a float bottom,
 * with an int position value.
 */
package com.milario.domain;

public class FamilyTreePersonLineInfo {


    public String personCode;
    public int left;
    public float top;
    public float bottom;
    public int position;



    public FamilyTreePersonLineInfo(String personCode, int left, float top, float bottom, int position)
    {
        // A null person code is stored as an empty string.
        this.personCode = personCode == null ? "" : personCode;
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.position = position;
    }

}
