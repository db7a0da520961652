package com.milario.domain;

import com.bribevel.addfriend.bean.CodeDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Education experience bean.
 */
public class EducationExperienceBean implements Serializable {
    /**
     * The Create time.
     */
    private String createTime; //创建时间
    /**
     * The Create user id.
     */
    private String createUserId; //创建user
    /**
     * The Dict id.
     */
    private String dictId; //字典id
    /**
     * The Education id.
     */
    private String educationId; //学历id
    /**
     * The Education place.
     */
    private String educationPlace; //获得地点
    /**
     * The End time.
     */
    private String endTime; //获得学位
    /**
     * The Last update time.
     */
    private String lastUpdateTime; //最后一次更新
    /**
     * The Person code.
     */
    private String personCode; //人code
    /**
     * The Region id.
     */
    private String regionId; //地域id
    /**
     * The School department.
     */
    private String schoolDepartment; //专业
    /**
     * The School name.
     */
    private String schoolName;//学校名字
    /**
     * The Start time.
     */
    private String startTime;//开始时间
    /**
     * The Type list.
     */
    private List<String> typeList;//同学、老师
    /**
     * The Update user id.
     */
    private String updateUserId;//更新user id
    //隐私
    /**
     * The Clan private.
     */
    private String clanPrivate;//0 是不是公开 1公开
    /**
     * The Education permission.
     */
    private String educationPermission; // 是否可以同学可见
    /**
     * The Clan private list.
     */
    private List<String> clanPrivateList;
    /**
     * The Person list.
     */
    private List<CodeDetailBean.CodeDetail> personList;//同学list
    /**
     * The Visible list.
     */
    private List<CodeDetailBean.CodeDetail> visibleList;//老师可见性list

    /**
     * Gets clan private.
     *
     * @return the clan private
     */
    public String getClanPrivate() {
        // Returns "" when unset, which is neither of the documented values "0" and "1". A test on
        // "1" alone therefore treats an unset value as not public.
        return clanPrivate == null ? "" : clanPrivate;
    }

    /**
     * Gets clan private list.
     *
     * @return the clan private list
     */
    public List<String> getClanPrivateList() {
        // The empty fallback list is created on each call and is not stored. To keep changes,
        // build a list and pass it to setClanPrivateList.
        return clanPrivateList == null ? new ArrayList<String>() : clanPrivateList;
    }

    /**
     * Gets create time.
     *
     * @return the create time
     */
    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    /**
     * Gets create user id.
     *
     * @return the create user id
     */
    public String getCreateUserId() {
        return createUserId == null ? "" : createUserId;
    }

    /**
     * Gets dict id.
     *
     * @return the dict id
     */
    public String getDictId() {
        return dictId == null ? "" : dictId;
    }

    /**
     * Gets education id.
     *
     * @return the education id
     */
    public String getEducationId() {
        return educationId == null ? "" : educationId;
    }

    /**
     * Gets education permission.
     *
     * @return the education permission
     */
    public String getEducationPermission() {
        // Uses the same "" fallback, so an unset permission cannot be told apart from an empty one
        // sent by the server.
        return educationPermission == null ? "" : educationPermission;
    }

    /**
     * Gets education place.
     *
     * @return the education place
     */
    public String getEducationPlace() {
        return educationPlace == null ? "" : educationPlace;
    }

    /**
     * Gets end time.
     *
     * @return the end time
     */
    public String getEndTime() {
        // Held as a string in whatever format the server sends. No parsing happens here.
        return endTime == null ? "" : endTime;
    }

    /**
     * Gets last update time.
     *
     * @return the last update time
     */
    public String getLastUpdateTime() {
        return lastUpdateTime == null ? "" : lastUpdateTime;
    }

    /**
     * Gets person code.
     *
     * @return the person code
     */
    public String getPersonCode() {
        return personCode == null ? "" : personCode;
    }

    /**
     * Gets person list.
     *
     * @return the person list
     */
    public List<CodeDetailBean.CodeDetail> getPersonList() {
        // This bean implements Serializable, so serializing it also writes these CodeDetail
        // elements. They must be serializable, or writing fails with NotSerializableException.
        // With no declared serialVersionUID, the runtime derives one from the class shape, so
        // adding or removing fields breaks reading of older serialized copies.
        return personList == null ? new ArrayList<CodeDetailBean.CodeDetail>() : personList;
    }

    /**
     * Gets region id.
     *
     * @return the region id
     */
    public String getRegionId() {
        return regionId == null ? "" : regionId;
    }

    /**
     * Gets school department.
     *
     * @return the school department
     */
    public String getSchoolDepartment() {
        return schoolDepartment == null ? "" : schoolDepartment;
    }

    /**
     * Gets school name.
     *
     * @return the school name
     */
    public String getSchoolName() {
        return schoolName == null ? "" : schoolName;
    }

    /**
     * Gets start time.
     *
     * @return the start time
     */
    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    /**
     * Gets type list.
     *
     * @return the type list
     */
    public List<String> getTypeList() {
        // Returns a fresh empty list when unset, and entries added to it are dropped.
        return typeList == null ? new ArrayList<String>() : typeList;
    }

    /**
     * Gets update user id.
     *
     * @return the update user id
     */
    public String getUpdateUserId() {
        return updateUserId == null ? "" : updateUserId;
    }

    /**
     * Gets visible list.
     *
     * @return the visible list
     */
    public List<CodeDetailBean.CodeDetail> getVisibleList() {
        return visibleList == null ? new ArrayList<CodeDetailBean.CodeDetail>() : visibleList;
    }

    /**
     * Sets clan private.
     *
     * @param clanPrivate the clan private
     */
    public void setClanPrivate(String clanPrivate) {
        // Only clanPrivate, clanPrivateList, educationPermission, personList, schoolName, typeList
        // and visibleList have setters. The other fields are filled only by deserialization.
        this.clanPrivate = clanPrivate;
    }

    /**
     * Sets clan private list.
     *
     * @param clanPrivateList the clan private list
     */
    public void setClanPrivateList(List<String> clanPrivateList) {
        this.clanPrivateList = clanPrivateList;
    }

    /**
     * Sets education permission.
     *
     * @param educationPermission the education permission
     */
    public void setEducationPermission(String educationPermission) {
        this.educationPermission = educationPermission;
    }

    /**
     * Sets person list.
     *
     * @param personList the person list
     */
    public void setPersonList(List<CodeDetailBean.CodeDetail> personList) {
        // Stores the caller's list itself, so later changes the caller makes to that list show
        // through getPersonList.
        this.personList = personList;
    }

    /**
     * Sets school name.
     *
     * @param schoolName the school name
     */
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Sets type list.
     *
     * @param typeList the type list
     */
    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }

    /**
     * Sets visible list.
     *
     * @param visibleList the visible list
     */
    public void setVisibleList(List<CodeDetailBean.CodeDetail> visibleList) {
        this.visibleList = visibleList;
    }
}
