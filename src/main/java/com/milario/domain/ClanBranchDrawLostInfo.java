/*
 * Immutable description of one region row to draw: region id and name, parent id, depth level,
 * expanded flag, whether it has a parent or children, and two string flags, hasData and isSelf.
 * Every value is set once in the constructor, and string getters turn null into an empty string.
 */
package com.milario.domain;

public class ClanBranchDrawLostInfo {
    private final String regionId, regionName, hasData, isSelf;
    private final boolean hasParent, hasChild;
    private final String parentId;
    private final int level;
    private final boolean isExpanded;

    /**
     * hasData and isSelf come last as strings, after level and expanded; passing them in swapped
     * order still compiles since both are String.
     */
    public ClanBranchDrawLostInfo(String regionId, String regionName, boolean hasParent, boolean hasChild, String pId, int level, boolean expanded, String hasData, String isSelf) {
        this.regionId = regionId;
        this.regionName = regionName;
        this.hasParent = hasParent;
        this.hasChild = hasChild;
        this.parentId = pId;
        this.level = level;
        this.isExpanded = expanded;
        this.hasData = hasData;
        this.isSelf = isSelf;
    }

    public String getHasData() {
        return null == hasData ? "" : hasData;
    }

    public String getIsSelf() {
        return null == isSelf ? "" : isSelf;
    }

    public int getLevel() {
        return level;
    }

    public String getParentId() {
        return null == parentId ? "" : parentId;
    }

    public String getRegionId() {
        return null == regionId ? "" : regionId;
    }

    public String getRegionName() {
        return null == regionName ? "" : regionName;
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
