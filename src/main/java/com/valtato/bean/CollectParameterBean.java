/*
 * Carries request parameters as strings. Each field has a setter that stores the value unchanged
 * and a getter that turns null into an empty string.
 */
package com.valtato.bean;

public class CollectParameterBean {
    private String clanPersonCode; // 同步者code
    private String clanPersonCodeMate;
    /**
     * limit and prev are plain strings, not numbers; nothing here parses them or checks their
     * range.
     */
    private String limit;
    private String orgId;
    private String prev;
    private String treeType;
    private String type;

    public String getClanPersonCode() {
        return clanPersonCode == null ? "" : clanPersonCode;
    }

    public String getClanPersonCodeMate() {
        return clanPersonCodeMate == null ? "" : clanPersonCodeMate;
    }

    public String getLimit() {
        return limit == null ? "" : limit;
    }

    public String getOrgId() {
        return orgId == null ? "" : orgId;
    }

    public String getPrev() {
        return prev == null ? "" : prev;
    }

    public String getTreeType() {
        return treeType == null ? "" : treeType;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * A setter may receive null; the matching getter then reports "", so an unset field and a
     * cleared field read the same.
     */
    public void setClanPersonCode(String clanPersonCode) {
        this.clanPersonCode = clanPersonCode;
    }

    public void setClanPersonCodeMate(String clanPersonCodeMate) {
        this.clanPersonCodeMate = clanPersonCodeMate;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public void setTreeType(String treeType) {
        this.treeType = treeType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
