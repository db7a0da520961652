/*
 * Carries one person's record as strings, linking the person to father, grandfather and mate
 * through code and name pairs, along with a list of image info and a few flags. Getters replace a
 * null string with "" and a null list with a new empty list, so callers can read any field without
 * null checks. The class is Serializable, so serializing it also needs every ImageInfoBean in
 * additionalInfo to be serializable.
 */
package com.milario.domain;

import com.login.model.ImageInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserBean implements Serializable {
    private List<ImageInfoBean> additionalInfo;
    private String clanPersonCode;
    private String codeFlag;
    private String fatherCode;
    private String fatherGender;
    private String fatherName;
    private String gender;
    private String grandFatherCode;
    private String grandFatherName;
    private String isAdmin;
    private String isAlive;
    private String isManage;
    /**
     * Unlike the other fields, this one is public, so code can write it directly; its getter still
     * returns "" while it is null.
     */
    public String isSelect;
    private String key;
    private String mateCode;
    private String matePersonName;
    private String nodeType;
    private String personCode;
    private String personName;
    private String thumbnailUrlSmall;
    private String userFileId;
    private String userId;
    /**
     * This is a primitive, so it defaults to false when never set and its getter needs no null
     * handling.
     */
    private boolean isVague;

    public String getAddPersonFeeStatus() {
        return addPersonFeeStatus == null ? "" : addPersonFeeStatus;
    }

    /**
     * It is declared after its getter, which Java allows, since field order has no effect on the
     * getter.
     */
    private String addPersonFeeStatus;

    /**
     * When the list is null, this returns a new ArrayList that is not stored, so items added to
     * that result are lost; a non-null stored list is returned by reference.
     */
    public List<ImageInfoBean> getAdditionalInfo() {
        return additionalInfo == null ? new ArrayList<ImageInfoBean>() : additionalInfo;
    }

    public String getClanPersonCode() {
        return clanPersonCode == null ? "" : clanPersonCode;
    }

    public String getCodeFlag() {
        return codeFlag == null ? "" : codeFlag;
    }

    public String getFatherCode() {
        return fatherCode == null ? "" : fatherCode;
    }

    public String getFatherGender() {
        return fatherGender == null ? "" : fatherGender;
    }

    public String getFatherName() {
        return fatherName == null ? "" : fatherName;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public String getGrandFatherCode() {
        return grandFatherCode == null ? "" : grandFatherCode;
    }

    public String getGrandFatherName() {
        return grandFatherName == null ? "" : grandFatherName;
    }

    public String getIsAdmin() {
        return isAdmin == null ? "" : isAdmin;
    }

    public String getIsAlive() {
        return isAlive == null ? "" : isAlive;
    }

    public String getIsManage() {
        return isManage == null ? "" : isManage;
    }

    public String getIsSelect() {
        return isSelect == null ? "" : isSelect;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getMateCode() {
        return mateCode == null ? "" : mateCode;
    }

    public String getMatePersonName() {
        return matePersonName == null ? "" : matePersonName;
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

    public String getThumbnailUrlSmall() {
        return thumbnailUrlSmall == null ? "" : thumbnailUrlSmall;
    }

    public String getUserFileId() {
        return userFileId == null ? "" : userFileId;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public boolean isVague() {
        return isVague;
    }
}
