/*
 * Holds a company, a school name, a list of type strings and a list of CodeDetail persons. The
 * getters return "" or a new empty list when a field is null.
 */
package com.milario.bean;

import com.bribevel.addfriend.bean.CodeDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 类的描述:教育经历
 */
public class EduBean {

    private String company;
    private String schoolName;
    private List<String> typeList;
    private List<CodeDetailBean.CodeDetail> personList;

    public String getCompany() {
        return company == null ? "" : company;
    }

    public List<CodeDetailBean.CodeDetail> getPersonList() {
        return personList == null ? new ArrayList<>() : personList;
    }

    public String getSchoolName() {
        return schoolName == null ? "" : schoolName;
    }

    public List<String> getTypeList() {
        return typeList == null ? new ArrayList<>() : typeList;
    }

    /**
     * personList is the only field with a setter, and it stores the given list, null included.
     */
    public void setPersonList(List<CodeDetailBean.CodeDetail> personList) {
        this.personList = personList;
    }
}
