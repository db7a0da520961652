/*
 * One organization row with a pedigree name, an isMyOrg flag, an org id and name, and a tree code,
 * plus a public item type for multi-type lists and a public tip.
 */
package com.milario.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FindOrgBean implements MultiItemEntity {
    private String clanPedigreeName;
    private String isMyOrg;
    private String orgId;
    private String orgName;
    private String treeCode;

    /**
     * itemType has no initializer, so it defaults to 0, unlike the other MultiItemEntity classes
     * here, which start at 1.
     */
    public int itemType;
    public String tip;

    public String getClanPedigreeName() {
        return clanPedigreeName == null ? "" : clanPedigreeName;
    }

    public String getIsMyOrg() {
        // Unlike the other getters, a missing flag reads as "0" rather than an empty string.
        return isMyOrg == null ? "0" : isMyOrg;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getOrgId() {
        return orgId == null ? "" : orgId;
    }

    public String getOrgName() {
        return orgName == null ? "" : orgName;
    }

    public String getTreeCode() {
        return treeCode == null ? "" : treeCode;
    }
}
