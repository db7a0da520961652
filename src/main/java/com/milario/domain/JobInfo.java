/*
 * Models a list of job type entries, each with a name, an id and a list of child entries carrying
 * a value, an ordinal, a name and an id. Each getter replaces a null field with an empty string or
 * a new empty list that is not saved back.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class JobInfo {

    private List<JobTypeListBean> jobTypeList;

    public List<JobTypeListBean> getJobTypeList() {
        return jobTypeList == null ? new ArrayList<>() : jobTypeList;
    }


    /**
     * Non-static inner class: every instance needs an enclosing JobInfo, unlike a static nested
     * class.
     */
    public class JobTypeListBean {

        private String dictName;
        private String dictId;
        private List<ChildListBean> childList;

        public String getDictName() {
            return dictName == null ? "" : dictName;
        }

        public String getDictId() {
            return dictId == null ? "" : dictId;
        }

        public List<ChildListBean> getChildList() {
            return childList == null ? new ArrayList<>() : childList;
        }
    }

    /**
     * Declared beside JobTypeListBean rather than inside it, so it is referenced as
     * JobInfo.ChildListBean.
     */
    public class ChildListBean {

        private String dictValue;
        private String ordinal;
        private String dictName;
        private String dictId;

        public String getDictValue() {
            return dictValue == null ? "" : dictValue;
        }

        public String getOrdinal() {
            return ordinal == null ? "" : ordinal;
        }

        public String getDictName() {
            return dictName == null ? "" : dictName;
        }

        public String getDictId() {
            return dictId == null ? "" : dictId;
        }
    }
}
