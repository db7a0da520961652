/*
 * Serializable record describing one person in an administrator or user list, with application,
 * management, region and contact fields. Its getters turn null into an empty string or a fresh
 * empty list. It implements MultiItemEntity so a multi-type list adapter can ask getItemType which
 * row layout to use. itemType and idType both start at 1 and change only through their setters,
 * and personName and status are the only strings that can be changed after the object is built.
 */
package com.milario.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.login.model.ImageInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdminBean implements Serializable, MultiItemEntity {

    /**
     * Returned by getItemType; it starts at 1 and changes only through setItemType, so every
     * instance reports type 1 until a caller sets another value.
     */
    private int itemType = 1;
    private String applyInfo;
    private String applyTime;
    private String appointPersonName;
    private String appointUserId;
    private String areaCode;
    private String branchId;
    private String buyTime;
    private String clanTreeCode;
    private String createTime;
    private String createUserId;
    private String expireTime;
    private String gender;
    private String gn;
    private String isFamilyAdmin;
    private String isMyFamily;
    private String joinTime;
    private String lastUpdateTime;
    private String lv4RegionId;
    private String manageClanPersonCode;
    private String manageKey;
    private String manageRange;
    private String manageRegion;
    private String manageType;
    private String orgId;
    private String personCode;
    private String personName;
    private String regionIds;
    private String secret;
    private String status;
    private String surname;
    private String tel;
    private String thumbnailUrlSmall;
    private String updateUserId;
    private String userFileId;
    private String userFileIds;
    private String userId;
    /**
     * Writing an AdminBean through Java serialization walks this list, so its elements must
     * themselves be Serializable.
     */
    private List<ImageInfoBean> additionalInfo;
    /**
     * Starts at 1 and, unlike the string fields, has no null case; getIdType returns it as is.
     */
    private int idType = 1;

    /**
     * When the list is absent a new ArrayList is returned on each call, so items added to that
     * result are not stored in the bean.
     */
    public List<ImageInfoBean> getAdditionalInfo() {
        return null == additionalInfo ? new ArrayList<>() : additionalInfo;
    }

    /**
     * This and the following String getters share one rule: a null field comes back as "", so an
     * absent value and an empty one look the same to callers.
     */
    public String getApplyInfo() {
        return null == applyInfo ? "" : applyInfo;
    }

    public String getApplyTime() {
        return null == applyTime ? "" : applyTime;
    }

    public String getAppointPersonName() {
        return null == appointPersonName ? "" : appointPersonName;
    }

    public String getAppointUserId() {
        return null == appointUserId ? "" : appointUserId;
    }

    public String getAreaCode() {
        return null == areaCode ? "" : areaCode;
    }

    public String getBranchId() {
        return null == branchId ? "" : branchId;
    }

    public String getBuyTime() {
        return null == buyTime ? "" : buyTime;
    }

    public String getClanTreeCode() {
        return null == clanTreeCode ? "" : clanTreeCode;
    }

    public String getCreateTime() {
        return null == createTime ? "" : createTime;
    }

    public String getCreateUserId() {
        return null == createUserId ? "" : createUserId;
    }

    public String getExpireTime() {
        return null == expireTime ? "" : expireTime;
    }

    public String getGender() {
        return null == gender ? "" : gender;
    }

    public String getGn() {
        return null == gn ? "" : gn;
    }

    public int getIdType() {
        return idType;
    }

    public String getIsFamilyAdmin() {
        return null == isFamilyAdmin ? "" : isFamilyAdmin;
    }

    public String getIsMyFamily() {
        return null == isMyFamily ? "" : isMyFamily;
    }

    /**
     * Required by MultiItemEntity; adapters that group rows by type read this value to choose the
     * layout for the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getJoinTime() {
        return null == joinTime ? "" : joinTime;
    }

    public String getLastUpdateTime() {
        return null == lastUpdateTime ? "" : lastUpdateTime;
    }

    public String getLv4RegionId() {
        return null == lv4RegionId ? "" : lv4RegionId;
    }

    public String getManageClanPersonCode() {
        return null == manageClanPersonCode ? "" : manageClanPersonCode;
    }

    public String getManageKey() {
        return null == manageKey ? "" : manageKey;
    }

    public String getManageRange() {
        return null == manageRange ? "" : manageRange;
    }

    public String getManageRegion() {
        return null == manageRegion ? "" : manageRegion;
    }

    public String getManageType() {
        return null == manageType ? "" : manageType;
    }

    public String getOrgId() {
        return null == orgId ? "" : orgId;
    }

    public String getPersonCode() {
        return null == personCode ? "" : personCode;
    }

    public String getPersonName() {
        return null == personName ? "" : personName;
    }

    public String getRegionIds() {
        return null == regionIds ? "" : regionIds;
    }

    public String getSecret() {
        return null == secret ? "" : secret;
    }

    public String getStatus() {
        return null == status ? "" : status;
    }

    public String getSurname() {
        return null == surname ? "" : surname;
    }

    public String getTel() {
        return null == tel ? "" : tel;
    }

    public String getThumbnailUrlSmall() {
        return null == thumbnailUrlSmall ? "" : thumbnailUrlSmall;
    }

    public String getUpdateUserId() {
        return null == updateUserId ? "" : updateUserId;
    }

    public String getUserFileId() {
        return null == userFileId ? "" : userFileId;
    }

    public String getUserFileIds() {
        return null == userFileIds ? "" : userFileIds;
    }

    public String getUserId() {
        return null == userId ? "" : userId;
    }

    /**
     * Changes idType only; itemType, which drives row layout, is independent and set through
     * setItemType.
     */
    public void setIdType(int idType) {
        this.idType = idType;
    }

    /**
     * Set this before the bean is handed to a multi-type adapter, since getItemType returns
     * whatever value is current when the adapter asks.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Storing null is allowed; getPersonName will then return an empty string.
     */
    public void setPersonName(String personName) {
        this.personName = personName;
    }

    /**
     * Like setPersonName, a null status is kept and reads back as an empty string.
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
