/*
 * Describes a tree action: an int status, person, mate and branch codes and a node type, all fixed
 * at construction, plus a person name that can be set later. The status constants run one after
 * another from 11 to 23.
 */
package com.milario.domain;

public class TreeGetDataStatusInfo {

    public static final int STATUS_FAMILY_DELETE = 11;//自建树进入回收站
    public static final int STATUS_CLAN_DELETE = 12;//主树回收节点
    public static final int STATUS_HIDE_CARD = 13;//隐藏卡片
    public static final int STATUS_FLASH_TREE = 14;//闪烁
    public static final int STATUS_ADD_LOST = 15;//添加失散
    public static final int STATUS_CLAN_AUDIT = 16;//主树移动节点后进行审核
    public static final int STATUS_SHOW_BACKGROUND_CLAN = 17;//移动到主树后显示背景
    public static final int STATUS_SHOW_BACKGROUND_FAMILY = 18;//自建树移动到主树后显示背景
    public static final int STATUS_ADD_SHE_FAMILY = 19;//在自建树中添加成员
    public static final int STATUS_SHARED = 20;//进入分享页面
    public static final int STATUS_BACK_ME = 21;//返回我
    public static final int STATUS_RECYCLE_NODE = 22;//回收节点
    public static final int STATUS_UN_INTO_CLAN_REBACK = 23;//回退按钮直接返回
    private String personName;
    private final int status;
    private final String personCode;
    private final String mateCode;
    private final String branchId;//分支标志
    private final String nodeType;

    /**
     * The constructor does not check status against the constants, so any int is stored as given;
     * the codes may be null, and their getters turn null into "".
     */
    public TreeGetDataStatusInfo(int status, String personCode, String mateCode, String branchId, String nodeType) {
        this.status = status;
        this.personCode = personCode;
        this.mateCode = mateCode;
        this.branchId = branchId;
        this.nodeType = nodeType;
    }

    public String getBranchId() {
        return branchId == null ? "" : branchId;
    }

    public String getMateCode() {
        return mateCode == null ? "" : mateCode;
    }

    public String getNodeType() {
        return nodeType == null ? "" : nodeType;
    }

    public String getPersonCode() {
        return personCode == null ? "" : personCode;
    }

    public String getPersonName() {
        return personName == null ? "" : personName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * personName is the only field not marked final, so it is the one value that can change after
     * the object has been passed on.
     */
    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
