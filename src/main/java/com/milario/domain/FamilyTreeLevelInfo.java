/*
 * An immutable record of a person's VIP level and the float left/top point where it sits in the
 * tree drawing. It implements Serializable, so instances can be written out by Java serialization.
 */
package com.milario.domain;

import java.io.Serializable;

public class FamilyTreeLevelInfo implements Serializable{


    /**
     * All fields are final, so a new position needs a new instance.
     */
    public final String personCode;
    public final int vipLevel;
    public final float left;
    public final float top;


    public FamilyTreeLevelInfo(String personCode, int vipLevel, float left, float top)
    {
        // A null code is stored as an empty string.
        this.personCode = personCode == null ? "" : personCode;
        this.vipLevel = vipLevel;
        this.left = left;
        this.top = top;
    }


}
