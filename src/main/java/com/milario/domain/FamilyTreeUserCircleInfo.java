/*
 * A serializable record of a person code and the float left/top point of a user circle in the tree
 * drawing.
 */
package com.milario.domain;

import java.io.Serializable;

public class FamilyTreeUserCircleInfo implements Serializable{


    public String personCode;
    public float left;
    public float top;


    public FamilyTreeUserCircleInfo(String personCode, float left, float top)
    {
        // A null code is stored as an empty string.
        this.personCode = personCode == null ? "" : personCode;
        this.left = left;
        this.top = top;
    }


}
