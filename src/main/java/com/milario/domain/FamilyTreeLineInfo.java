/*
 * Describes one connecting line in the tree drawing as an integer box (left, top, right, down),
 * with two order values, a direction value and a family number.
 */
package com.milario.domain;

public class FamilyTreeLineInfo {


    /**
     * These coordinates are ints, unlike the float positions in the icon and name classes.
     */
    public int left;
    public int top;
    public int right;
    public int down;
    public int lineOrder;
    public int mateOrder;
    public int direction;
    public String familyNumber;

    public FamilyTreeLineInfo(int left, int top, int right, int down, int lineOrder, int mateOrder, int direction, String familyNumber)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.down = down;
        this.lineOrder = lineOrder;
        this.mateOrder = mateOrder;
        this.direction = direction;
        // Only familyNumber is null-checked, and a null becomes an empty string.
        this.familyNumber = familyNumber == null ? "" : familyNumber;
    }

}
