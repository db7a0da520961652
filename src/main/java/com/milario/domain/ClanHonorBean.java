/*
 * Describes one honor entry as a flat record that carries donor, student and elder fields
 * together. The donor and latest lists of ClanHonorAllDonorsInfo and the latest and elder lists of
 * ClanHonorLongevityAllInfo all hold this type. Every getter returns an empty string or a new
 * empty list instead of null, so a record filled for only one kind of entry reads as blanks for
 * the rest.
 */
package com.milario.domain;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:荣耀详情
 */
public class ClanHonorBean {

    private String orgId;
    private String donorUserId;
    private String donorId;
    private String donorName;
    private String sex;
    private String age;
    /**
     * The amount is kept as a string; an absent value reads as an empty string rather than zero,
     * so numeric parsing must allow for that case.
     */
    private String money;
    private String studentName;
    private String studentId;
    private String payeeOrgId;
    private String donorType;
    /**
     * Kept apart from lastContributionCreateTime; each time field has its own getter, and neither
     * falls back to the other when absent.
     */
    private String lastDonationTime;

    private String tel;
    private String nativePlace;
    private String school;
    private String studentType;
    private String lastContributionCreateTime;
    /**
     * getAdditionalInfo returns a new ArrayList when this is null, so items added to that result
     * are not kept on the record.
     */
    private List<ImageInfoBean> additionalInfo;
    private String elderId;
    private String elderName;
    private String userFileId;

    public String getUserFileId() {
        return userFileId == null ? "" : userFileId;
    }

    public String getOrgId() {
        return orgId == null ? "" : orgId;
    }

    public String getDonorUserId() {
        return donorUserId == null ? "" : donorUserId;
    }

    public String getDonorId() {
        return donorId == null ? "" : donorId;
    }

    public String getDonorName() {
        return donorName == null ? "" : donorName;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public String getAge() {
        return age == null ? "" : age;
    }

    public String getMoney() {
        return money == null ? "" : money;
    }

    public String getStudentName() {
        return studentName == null ? "" : studentName;
    }

    public String getStudentId() {
        return studentId == null ? "" : studentId;
    }

    public String getPayeeOrgId() {
        return payeeOrgId == null ? "" : payeeOrgId;
    }

    public String getDonorType() {
        return donorType == null ? "" : donorType;
    }



    public String getTel() {
        return tel == null ? "" : tel;
    }


    public String getNativePlace() {
        return nativePlace == null ? "" : nativePlace;
    }

    public String getSchool() {
        return school == null ? "" : school;
    }

    public String getStudentType() {
        return studentType == null ? "" : studentType;
    }

    public String getLastContributionCreateTime() {
        return lastContributionCreateTime == null ? "" : lastContributionCreateTime;
    }


    public String getLastDonationTime() {
        return lastDonationTime == null ? "" : lastDonationTime;
    }

    public List<ImageInfoBean> getAdditionalInfo() {
        return additionalInfo == null ? new ArrayList<>() : additionalInfo;
    }

    public String getElderId() {
        return elderId == null ? "" : elderId;
    }

    public String getElderName() {
        return elderName == null ? "" : elderName;
    }
}
