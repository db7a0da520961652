/*
 * Carries the parameters of a tree-data request as plain string fields: several MD5 values, person
 * and tree codes, a branch id, a display type and some string flags. The fields with accessors are
 * written through setters and read through getters that turn null into an empty string, so a
 * reader never receives null, even for a field never set. The class does no validation or parsing,
 * so any mix of fields may be present.
 */
package com.milario.domain;

public class RequestTreeDataParameter {

    /**
     * These three per-part MD5 strings sit beside the whole-tree md5 field below; the class only
     * stores them and never computes or compares them.
     */
    private String headMd5;//md5头标志信息
    private String codeDetailMd5;//md5符号详细信息
    private String codeGenMd5;

    private String otherMainClanPersonCode;

    /**
     * This flag is held as a String, not a boolean, and the class never reads it, so the code that
     * builds the request decides which text counts as yes.
     */
    private String isFilter;//是否过滤

    private String personCode;//请求人的personCode

    private String isOtherClanTree;//是否查询另一颗树

    /**
     * The three fields labelled parameter 1 to 3 are separate strings; nothing here ties them
     * together or requires one when another is set.
     */
    private String otherClanPersonCode;//参数1
    private String otherParentCodes;//参数2
    private String otherType;//参数3

    private String clanTreeCode;

    private String md5;//整体md5标识
    private String treeType;//树展示形式
    private String clanBranchId;//分支ID

    private String enableSeekRoots;

    private String codeMd5;

    private String isOtherTree;//是否查询另一颗树

    private String codeFlag;

    /**
     * Every getter below follows this pattern: a null field reads as "", so to callers an unset
     * value looks the same as one set to an empty string.
     */
    public String getClanBranchId() {
        return clanBranchId == null ? "" : clanBranchId;
    }

    public String getClanTreeCode() {
        return clanTreeCode == null ? "" : clanTreeCode;
    }

    public String getCodeDetailMd5() {
        return codeDetailMd5 == null ? "" : codeDetailMd5;
    }

    public String getCodeFlag() {
        return codeFlag == null ? "" : codeFlag;
    }

    public String getCodeGenMd5() {
        return codeGenMd5 == null ? "" : codeGenMd5;
    }

    public String getCodeMd5() {
        return codeMd5 == null ? "" : codeMd5;
    }

    public String getEnableSeekRoots() {
        return enableSeekRoots == null ? "" : enableSeekRoots;
    }

    public String getHeadMd5() {
        return headMd5 == null ? "" : headMd5;
    }

    public String getIsFilter() {
        return isFilter == null ? "" : isFilter;
    }

    public String getIsOtherClanTree() {
        return isOtherClanTree == null ? "" : isOtherClanTree;
    }

    public String getMd5() {
        return md5 == null ? "" : md5;
    }

    public String getOtherClanPersonCode() {
        return otherClanPersonCode == null ? "" : otherClanPersonCode;
    }

    public String getOtherMainClanPersonCode() {
        return otherMainClanPersonCode == null ? "" : otherMainClanPersonCode;
    }

    public String getOtherParentCodes() {
        return otherParentCodes == null ? "" : otherParentCodes;
    }

    public String getOtherType() {
        return otherType == null ? "" : otherType;
    }

    public String getPersonCode() {
        return personCode == null ? "" : personCode;
    }

    public String getTreeType() {
        return treeType == null ? "" : treeType;
    }

    /**
     * Setters store the argument as given, null included; the matching getter then reports ""
     * instead of failing.
     */
    public void setClanBranchId(String clanBranchId) {
        this.clanBranchId = clanBranchId;
    }

    public void setClanTreeCode(String clanTreeCode) {
        this.clanTreeCode = clanTreeCode;
    }

    public void setCodeDetailMd5(String codeDetailMd5) {
        this.codeDetailMd5 = codeDetailMd5;
    }

    public void setCodeFlag(String codeFlag) {
        this.codeFlag = codeFlag;
    }

    public void setCodeGenMd5(String codeGenMd5) {
        this.codeGenMd5 = codeGenMd5;
    }

    public void setCodeMd5(String codeMd5) {
        this.codeMd5 = codeMd5;
    }

    public void setEnableSeekRoots(String enableSeekRoots) {
        this.enableSeekRoots = enableSeekRoots;
    }

    public void setHeadMd5(String headMd5) {
        this.headMd5 = headMd5;
    }

    public void setIsFilter(String isFilter) {
        this.isFilter = isFilter;
    }

    public void setIsOtherClanTree(String isOtherClanTree) {
        this.isOtherClanTree = isOtherClanTree;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setOtherClanPersonCode(String otherClanPersonCode) {
        this.otherClanPersonCode = otherClanPersonCode;
    }

    public void setOtherMainClanPersonCode(String otherMainClanPersonCode) {
        this.otherMainClanPersonCode = otherMainClanPersonCode;
    }

    public void setOtherParentCodes(String otherParentCodes) {
        this.otherParentCodes = otherParentCodes;
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public void setTreeType(String treeType) {
        this.treeType = treeType;
    }
}
