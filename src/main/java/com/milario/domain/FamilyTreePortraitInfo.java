/*
 * A layout record for a person's portrait in the tree. It holds the base position, gender,
 * generation, type and age type, plus frame, shadow and name values that are filled in after
 * construction.
 */
package com.milario.domain;

public class FamilyTreePortraitInfo {


    public String personCode;
    public int left;
    /**
     * top, generation and type are final, while left and the other fields stay mutable, so left
     * can be changed in place but top is fixed at construction.
     */
    public final int top;
    public String gender;
    public final int generation;
    public final int type;
    public String ageType;
    /**
     * The constructor does not set these frame and shadow coordinates or personName, so they start
     * at 0 or null.
     */
    public int leftBgFrame;
    public int topBgFrame;
    public int leftLineFrame;
    public int topLineFrame;
    public int bottomLineFrame;
    public int rightLineFrame;

    public String personName;

    public int leftShadow;
    public int topShadow;


    public FamilyTreePortraitInfo(String personCode, int left, int top, String gender, int generation, int type, String ageType)
    {
        // Nulls become empty strings for code, gender and ageType only.
        this.personCode = personCode == null ? "" : personCode;
        this.left = left;
        this.top = top;
        this.gender = gender == null ? "" : gender;
        this.generation = generation;
        this.type = type;
        this.ageType = ageType == null ? "" : ageType;
    }

}
