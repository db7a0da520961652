/*
 * Immutable description of one branch row to draw: its id and name, parent id, depth level, top
 * offset, whether it has a parent or children and whether it is expanded. All values are fixed in
 * the constructor, and string getters turn null into an empty string.
 */
package com.milario.domain;

public class ClanBranchDrawInfo {
    private final String ancestralBranchId, ancestralBranchName;
    private final boolean hasParent, hasChild;
    private final String parentId;
    private final int level, top;
    private final boolean isExpanded;

    /**
     * Argument order matters: hasParent and hasChild come before pId, and expanded comes before
     * top, so swapped arguments of the same type compile without error.
     */
    public ClanBranchDrawInfo(String ancestralBranchId, String ancestralBranchName, boolean hasParent, boolean hasChild, String pId, int level, boolean expanded, int top) {
        this.ancestralBranchId = ancestralBranchId;
        this.ancestralBranchName = ancestralBranchName;
        this.hasParent = hasParent;
        this.hasChild = hasChild;
        this.parentId = pId;
        this.level = level;
        this.isExpanded = expanded;
        this.top = top;
    }

    public String getAncestralBranchId() {
        return null == ancestralBranchId ? "" : ancestralBranchId;
    }

    public String getAncestralBranchName() {
        return null == ancestralBranchName ? "" : ancestralBranchName;
    }

    public int getLevel() {
        return level;
    }

    public String getParentId() {
        return null == parentId ? "" : parentId;
    }

    public int getTop() {
        return top;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public boolean isHasParent() {
        return hasParent;
    }
}
