/*
 * Wraps a paged response whose data part holds a category list and two lists of ClanHonorBean
 * entries, one of latest entries and one of elder records. Getters replace a null list with an
 * empty list and a null data part with a new DataBean.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:荣耀栏目 长寿首页
 */

public class ClanHonorLongevityAllInfo {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {

        private List<ClanListCategoryBean> categoryList;
        private List<ClanHonorBean> latestList;
        private List<ClanHonorBean> elderList;//长寿信息列表

        /**
         * An absent page count stays 0, the int default.
         */
        private int totalPage;

        public List<ClanListCategoryBean> getCategoryList() {
            return categoryList == null ? new ArrayList<>() : categoryList;
        }

        public List<ClanHonorBean> getLatestList() {
            return latestList == null ? new ArrayList<>() : latestList;
        }

        public List<ClanHonorBean> getElderList() {
            return elderList == null ? new ArrayList<>() : elderList;
        }


        public int getTotalPage() {
            return totalPage;
        }
    }
}
