/*
 * Parses a response whose data part holds a list of people, each with an avatar link, name,
 * selection flag, clan person code, father name and a flag on the other parent. Getters return a
 * new DataBean, an empty list or "" in place of null, so reading never yields null.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 与父亲同框，查询选择可见的列表
 */

public class WithFatherShowSettingInfo {


    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    /**
     * This field is public, so it can be set directly; while it is null, getData returns a fresh
     * DataBean that is never saved back.
     */
    public DataBean data;


    public class DataBean{
        private List<Bean> list;

        public List<Bean> getList() {
            return list == null ? new ArrayList<Bean>() : list;
        }
    }

    public class Bean{
        //头像链接
        private String thumbnailUrlSmall;

        //人物姓名
        private String personName;

        private String isSelect;

        private String  clanPersonCode;

        private String  fatherName;

        private String  otherParentFlag;

        public String getOtherParentFlag() {
            return otherParentFlag == null ? "" : otherParentFlag;
        }

        public String getThumbnailUrlSmall() {
            return thumbnailUrlSmall == null ? "" : thumbnailUrlSmall;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getIsSelect() {
            return isSelect == null ? "" : isSelect;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getFatherName() {
            return fatherName == null ? "" : fatherName;
        }

    }
}
