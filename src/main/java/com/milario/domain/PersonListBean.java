/*
 * Holds one person in a family tree list: identity and parent codes, names, gender, generation and
 * many status values, plus left and top coordinates. Most status values stay strings, but six
 * flags are stored as booleans, and their setters take a string and store true only for the exact
 * text "true". Every string getter maps null to an empty string, and getVague maps null to false.
 * The public fields coordinateLeft, coordinateTop, mate and personCode can also be read or written
 * directly, which bypasses the getters.
 */
package com.milario.domain;

/**
 * 描述：族人列表数据
 */
public class PersonListBean {

    private String addPersonFeeStatus;//添加人物是否已经付过
    private String ageType;
    private String appellation;
    private String areaCode;
    private boolean authFlag;//是否为趣谱
    private String birthday;
    private String child;
    private String clanBranchId;
    private String clanPersonCode;
    private String codeFlag;//核对结果的状态，-1->未找到匹配，0->完全匹配（座谱排位号和人物相同），1 ->不完全匹配（支谱号一致，但是名字不一样）
    /**
     * Public and starting at 0. The getter and setter add nothing beyond plain access, so a write
     * through either path is seen by both.
     */
    public int coordinateLeft = 0;
    public int coordinateTop = 0;
    private String familyNumber;
    private String fatherCode;
    private boolean fatherIsLost;//父母是否走失
    private String findRootType;//寻根者类型：m>母系，f>父系
    private String gender;
    private String generation;
    private String gn;
    private boolean hasChild;//有无孩子
    private boolean hasFather;//有无父亲
    private boolean hasOther;//有其他
    private String isAlive;
    private String isFind;//是否有寻根者
    private String isFindRoot;//是否为寻根者
    private String isInvite;//该人物是否已被邀请
    /**
     * No setter exists for isLock, isShowInClan or otherParentCodes, so these methods never write
     * them. They are read back only through their getters, with null shown as an empty string.
     */
    private String isLock;
    private String isLost;
    private String isOnline;
    private String isRoot;
    private String isShow;
    private String isShowInClan;
    private String isShowOtherParentMenu;//是否可以添加当前人物的其他父母
    /**
     * The only boxed flag. It is null until setVague runs, and getVague reports that null as
     * false.
     */
    private Boolean isVague;
    private String lostType;
    /**
     * Public like personCode, so code may read mate directly and get null where getMate would give
     * an empty string.
     */
    public String mate;
    private String mateType;
    private String md5;
    private String motherCode;
    private String otherParentCodes;
    private String otherType;
    private String pedigree;
    private String pedigreeFormRoot;
    public String personCode;
    private String personName;
    private String phone;
    private String sort;
    private String status;
    private String surname;
    private String thumbnailUrlSmall;//头像相对路径
    private String treeTypeClan;//趣谱标识   whole表示立即全谱
    private String type;//返回值有T,V，P三种，T就是我们知道的宗亲，V是趣谱，P是专谱
    private String userFileId;
    private String userId;
    private String vipLevel;

    /**
     * As with every string getter here, an empty result cannot tell a null field apart from one
     * set to an empty string.
     */
    public String getAddPersonFeeStatus() {
        return (addPersonFeeStatus == null) ? "" : addPersonFeeStatus;
    }

    public String getAgeType() {
        return (ageType == null) ? "" : ageType;
    }

    public String getAppellation() {
        return (appellation == null) ? "" : appellation;
    }

    public String getAreaCode() {
        return (areaCode == null) ? "" : areaCode;
    }

    public String getBirthday() {
        return (birthday == null) ? "" : birthday;
    }

    public String getChild() {
        return (child == null) ? "" : child;
    }

    public String getClanBranchId() {
        return (clanBranchId == null) ? "" : clanBranchId;
    }

    public String getClanPersonCode() {
        return (clanPersonCode == null) ? "" : clanPersonCode;
    }

    /**
     * Returns the raw string, so callers compare it against the text values "-1", "0" and "1". A
     * missing flag becomes an empty string, which matches none of them.
     */
    public String getCodeFlag() {
        return (codeFlag == null) ? "" : codeFlag;
    }

    /**
     * Returns the public field unchanged, with no clamping, so negative values pass through as
     * stored.
     */
    public int getCoordinateLeft() {
        return this.coordinateLeft;
    }

    public int getCoordinateTop() {
        return this.coordinateTop;
    }

    public String getFamilyNumber() {
        return (familyNumber == null) ? "" : familyNumber;
    }

    public String getFatherCode() {
        return (fatherCode == null) ? "" : fatherCode;
    }

    public String getFindRootType() {
        return (findRootType == null) ? "" : findRootType;
    }

    public String getGender() {
        return (gender == null) ? "" : gender;
    }

    public String getGeneration() {
        return (generation == null) ? "" : generation;
    }

    public String getGn() {
        return (gn == null) ? "" : gn;
    }

    public String getIsAlive() {
        return (isAlive == null) ? "" : isAlive;
    }

    public String getIsFind() {
        return (isFind == null) ? "" : isFind;
    }

    public String getIsFindRoot() {
        return (isFindRoot == null) ? "" : isFindRoot;
    }

    public String getIsInvite() {
        return (isInvite == null) ? "" : isInvite;
    }

    public String getIsLock() {
        return (isLock == null) ? "" : isLock;
    }

    public String getIsLost() {
        return (isLost == null) ? "" : isLost;
    }

    public String getIsOnline() {
        return (isOnline == null) ? "" : isOnline;
    }

    public String getIsRoot() {
        return (isRoot == null) ? "" : isRoot;
    }

    public String getIsShow() {
        return (isShow == null) ? "" : isShow;
    }

    public String getIsShowInClan() {
        return (isShowInClan == null) ? "" : isShowInClan;
    }

    /**
     * Returns a string, not a boolean, so callers must test its text; null becomes an empty
     * string.
     */
    public String getIsShowOtherParentMenu() {
        return (isShowOtherParentMenu == null) ? "" : isShowOtherParentMenu;
    }

    public String getLostType() {
        return (lostType == null) ? "" : lostType;
    }

    public String getMate() {
        return (mate == null) ? "" : mate;
    }

    public String getMateType() {
        return (mateType == null) ? "" : mateType;
    }

    public String getMd5() {
        return (md5 == null) ? "" : md5;
    }

    public String getMotherCode() {
        return (motherCode == null) ? "" : motherCode;
    }

    /**
     * Returns the codes as one string; splitting them into separate codes is left to the caller.
     */
    public String getOtherParentCodes() {
        return (otherParentCodes == null) ? "" : otherParentCodes;
    }

    public String getOtherType() {
        return (otherType == null) ? "" : otherType;
    }

    public String getPedigree() {
        return (pedigree == null) ? "" : pedigree;
    }

    public String getPedigreeFormRoot() {
        return (pedigreeFormRoot == null) ? "" : pedigreeFormRoot;
    }

    public String getPersonCode() {
        return (personCode == null) ? "" : personCode;
    }

    public String getPersonName() {
        return (personName == null) ? "" : personName;
    }

    public String getPhone() {
        return (phone == null) ? "" : phone;
    }

    public String getSort() {
        return (sort == null) ? "" : sort;
    }

    public String getStatus() {
        return (status == null) ? "" : status;
    }

    public String getSurname() {
        return (surname == null) ? "" : surname;
    }

    public String getThumbnailUrlSmall() {
        return (thumbnailUrlSmall == null) ? "" : thumbnailUrlSmall;
    }

    public String getTreeTypeClan() {
        return (treeTypeClan == null) ? "" : treeTypeClan;
    }

    public String getType() {
        return (type == null) ? "" : type;
    }

    public String getUserFileId() {
        return (userFileId == null) ? "" : userFileId;
    }

    public String getUserId() {
        return (userId == null) ? "" : userId;
    }

    /**
     * Returns a boxed Boolean that is never null: an unset field gives false, otherwise the stored
     * value.
     */
    public Boolean getVague() {
        return (isVague == null) ? false : isVague;
    }

    /**
     * VIP level stays text, so callers needing a number must parse it and handle the empty string
     * returned for null.
     */
    public String getVipLevel() {
        return (vipLevel == null) ? "" : vipLevel;
    }

    /**
     * Reads the flag written by setAuthFlag; it is false until a setter stores true.
     */
    public boolean isAuthFlag() {
        return this.authFlag;
    }

    public boolean isFatherIsLost() {
        return this.fatherIsLost;
    }

    public boolean isHasChild() {
        return this.hasChild;
    }

    public boolean isHasFather() {
        return this.hasFather;
    }

    public boolean isHasOther() {
        return this.hasOther;
    }

    /**
     * These plain setters store the argument unchanged, including null, which the matching getter
     * later turns into an empty string.
     */
    public void setAddPersonFeeStatus(String addPersonFeeStatus) {
        this.addPersonFeeStatus = addPersonFeeStatus;
    }

    public void setAgeType(String ageType) {
        this.ageType = ageType;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Stores true only when the text is exactly "true". "TRUE", "1", "yes", an empty string and
     * null all store false, and the call overwrites any earlier true. Example: setAuthFlag("True")
     * leaves isAuthFlag() false.
     */
    public void setAuthFlag(String authFlag) {
        this.authFlag = "true".equals(authFlag);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public void setClanBranchId(String clanBranchId) {
        this.clanBranchId = clanBranchId;
    }

    public void setClanPersonCode(String clanPersonCode) {
        this.clanPersonCode = clanPersonCode;
    }

    public void setCodeFlag(String codeFlag) {
        this.codeFlag = codeFlag;
    }

    /**
     * Accepts any int, including negatives. The stored value is what both getCoordinateLeft and
     * direct field reads return.
     */
    public void setCoordinateLeft(int coordinateLeft) {
        this.coordinateLeft = coordinateLeft;
    }

    public void setCoordinateTop(int coordinateTop) {
        this.coordinateTop = coordinateTop;
    }

    public void setFamilyNumber(String familyNumber) {
        this.familyNumber = familyNumber;
    }

    public void setFatherCode(String fatherCode) {
        this.fatherCode = fatherCode;
    }

    /**
     * Follows the same rule as setAuthFlag: only the exact string "true" gives true, so a null
     * argument resets the flag to false instead of leaving it as it was.
     */
    public void setFatherIsLost(String fatherIsLost) {
        this.fatherIsLost = "true".equals(fatherIsLost);
    }

    public void setFindRootType(String findRootType) {
        this.findRootType = findRootType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    /**
     * The three relation setters here share the exact-"true" parsing. With setHasChild("false") or
     * setHasChild(null), isHasChild() reads false.
     */
    public void setHasChild(String hasChild) {
        this.hasChild = "true".equals(hasChild);
    }

    public void setHasFather(String hasFather) {
        this.hasFather = "true".equals(hasFather);
    }

    public void setHasOther(String hasOther) {
        this.hasOther = "true".equals(hasOther);
    }

    public void setIsAlive(String isAlive) {
        this.isAlive = isAlive;
    }

    public void setIsFind(String isFind) {
        this.isFind = isFind;
    }

    public void setIsFindRoot(String isFindRoot) {
        this.isFindRoot = isFindRoot;
    }

    public void setIsInvite(String isInvite) {
        this.isInvite = isInvite;
    }

    public void setIsLost(String isLost) {
        this.isLost = isLost;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setIsShowOtherParentMenu(String isShowOtherParentMenu) {
        this.isShowOtherParentMenu = isShowOtherParentMenu;
    }

    public void setLostType(String lostType) {
        this.lostType = lostType;
    }

    public void setMate(String mate) {
        this.mate = mate;
    }

    public void setMateType(String mateType) {
        this.mateType = mateType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMotherCode(String motherCode) {
        this.motherCode = motherCode;
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }

    public void setPedigree(String pedigree) {
        this.pedigree = pedigree;
    }

    public void setPedigreeFormRoot(String pedigreeFormRoot) {
        this.pedigreeFormRoot = pedigreeFormRoot;
    }

    /**
     * Writes the public field, so the value is seen both by getPersonCode and by code that reads
     * personCode directly.
     */
    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setThumbnailUrlSmall(String thumbnailUrlSmall) {
        this.thumbnailUrlSmall = thumbnailUrlSmall;
    }

    public void setTreeTypeClan(String treeTypeClan) {
        this.treeTypeClan = treeTypeClan;
    }

    /**
     * Stores the type code as given. Nothing limits it to the three listed letters, so any text,
     * or null, is kept.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUserFileId(String userFileId) {
        this.userFileId = userFileId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Unlike the primitive flags, this writes a Boolean, so after any call isVague is non-null:
     * "true" gives TRUE and anything else gives FALSE. getVague's null branch applies only before
     * the first call.
     */
    public void setVague(String vague) {
        this.isVague = "true".equals(vague);
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
