/*
 * Holds a status code, a message and a list of work experience entries, with getters that turn
 * null into "" or a new empty list.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class ClanWorkExperienceInfo {

    /**
     * code:200
     * data :[{"achievement":"学问好","createTime":1483050379000,"endTime":1483050379000,"lastUpdateTime":1483050379000,"organization":"学校","personCode":"gkgl","startTime":1483050379000,"workExperienceId":"12e"}]
     * msg:
     */

    private String code;
    /**
     * Public, so code can read or replace it directly, and then gets no null-to-empty
     * substitution.
     */
    public List<WorkExperienceBean> data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<WorkExperienceBean> getData() {
        return data == null ? new ArrayList<WorkExperienceBean>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

}
