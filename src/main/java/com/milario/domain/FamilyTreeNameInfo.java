/*
 * Holds where a person's name is drawn: a main name and a nameEnd part, a left/top point, a
 * separate top for when the name sits on the icon, and an optional lock marker position.
 */
package com.milario.domain;

public class FamilyTreeNameInfo {


    public String personCode;
    public String name;
    public String nameEnd;
    public float left;
    public float top;
    public float topNameOnIcon;


    /**
     * The constructor does not set the lock fields, so drawLock starts false and leftLock and
     * topLock start at 0 until they are assigned.
     */
    public boolean drawLock;
    public float leftLock;
    public float topLock;


    public FamilyTreeNameInfo(String personCode, String name, String nameEnd, float left, float top, float topNameOnIcon)
    {
        // Null strings become empty, so string calls on name or nameEnd right after construction
        // do not throw.
        this.personCode = personCode == null ? "" : personCode;
        this.name = name == null ? "" : name;
        this.nameEnd = nameEnd == null ? "" : nameEnd;
        this.left = left;
        this.top = top;
        this.topNameOnIcon = topNameOnIcon;
    }

}
