/*
 * Wraps a code, a message and a list of EducationExperienceBean entries; the getters return "" for
 * null strings and a new empty list for null data.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：教育经历
 */
public class ClanEducationExperienceInfo {

    private String code;
    private List<EducationExperienceBean> data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<EducationExperienceBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

}
