/*
 * Describes one work-experience entry, with company, department, position, place, time span and
 * visibility data held as strings and lists. Getters turn null strings into "" and null lists into
 * new empty lists, while a handful of setters let callers replace company, work type list,
 * permission and the visibility fields. The class is Serializable, so serializing it also needs
 * each CodeDetailBean.CodeDetail in visibleList and personList to be serializable.
 */
package com.milario.domain;

import com.bribevel.addfriend.bean.CodeDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkExperienceBean implements Serializable {
    /**
     * This list sits beside the string clanPrivate; the class has a setter for each and does
     * nothing to keep the two in agreement.
     */
    private List<String> clanPrivateList;//展示权限
    private String dictId;//	工作技能字典表id
    private String enterpriseId; //集团id
    private String company;//    单位
    private String department; //    部门
    private String jobId;//    职务id
    private String position; //    职务
    private String regionId; //    地址id
    private String industry; //    行业类别
    private String workPlace; //    工作地点
    private List<String> typeList;//工作类型
    private String workPermission;//工作权限
    /**
     * Start and end are plain strings, so an open or unset end reads as "", and any date
     * comparison must parse both and handle that case.
     */
    private String startTime;//    开始时间
    private String endTime;//    结束时间
    private String createUserId;
    private String updateUserId;
    private String createTime;//    创建时间
    private String lastUpdateTime;//    最后更新时间
    private String personCode;//	用户编号
    private List<CodeDetailBean.CodeDetail> visibleList;
    private List<CodeDetailBean.CodeDetail> personList;
    private String clanPrivate;

    public String getClanPrivate() {
        return clanPrivate == null ? "" : clanPrivate;
    }

    /**
     * Like every list getter here, a null field yields a new ArrayList that is not stored, so
     * adding to it changes nothing; use the matching setter to put a list in place.
     */
    public List<String> getClanPrivateList() {
        return clanPrivateList == null ? new ArrayList<String>() : clanPrivateList;
    }

    public String getDictId() {
        return dictId == null ? "" : dictId;
    }

    public String getEnterpriseId() {
        return enterpriseId == null ? "" : enterpriseId;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public String getDepartment() {
        return department == null ? "" : department;
    }

    public String getJobId() {
        return jobId == null ? "" : jobId;
    }

    public String getPosition() {
        return position == null ? "" : position;
    }

    public String getRegionId() {
        return regionId == null ? "" : regionId;
    }

    public String getIndustry() {
        return industry == null ? "" : industry;
    }

    public String getWorkPlace() {
        return workPlace == null ? "" : workPlace;
    }

    public List<String> getTypeList() {
        return typeList == null ? new ArrayList<String>() : typeList;
    }

    public String getWorkPermission() {
        return workPermission == null ? "" : workPermission;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public String getCreateUserId() {
        return createUserId == null ? "" : createUserId;
    }

    public String getUpdateUserId() {
        return updateUserId == null ? "" : updateUserId;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime == null ? "" : lastUpdateTime;
    }

    public String getPersonCode() {
        return personCode == null ? "" : personCode;
    }

    public List<CodeDetailBean.CodeDetail> getVisibleList() {
        return visibleList == null ? new ArrayList<CodeDetailBean.CodeDetail>() : visibleList;
    }

    public List<CodeDetailBean.CodeDetail> getPersonList() {
        return personList == null ? new ArrayList<CodeDetailBean.CodeDetail>() : personList;
    }

    /**
     * Setters store the reference as given, so later changes to the caller's list show through the
     * getter, and passing null makes the getter fall back to an empty list again.
     */
    public void setPersonList(List<CodeDetailBean.CodeDetail> personList) {
        this.personList = personList;
    }

    public void setWorkPermission(String workPermission) {
        this.workPermission = workPermission;
    }

    public void setClanPrivate(String clanPrivate) {
        this.clanPrivate = clanPrivate;
    }

    public void setVisibleList(List<CodeDetailBean.CodeDetail> visibleList) {

        this.visibleList = visibleList;
    }

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }

    public void setCompany(String company) {

        this.company = company;
    }

    public void setClanPrivateList(List<String> clanPrivateList) {
        this.clanPrivateList = clanPrivateList;
    }
}
