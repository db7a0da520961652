/*
 * Wraps a response with a code, a message and a data part that groups category, donor and latest
 * lists of ClanHonorBean entries with year entries and a total page count; getters return empty
 * strings, empty lists or a new empty DataBean in place of null.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:荣耀栏目 捐赠首页
 */

public class ClanHonorAllDonorsInfo {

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

        private String contributionFlag;
        private List<ClanListCategoryBean> categoryList;
        private List<ClanHonorBean> donorList;
        /**
         * Primitive int, so an absent value stays 0 and getTotalPage returns 0 rather than
         * signalling missing data.
         */
        private int totalPage;
        private List<ClanHonorBean> latestList;
        private List<YearBean> year;

        public String getContributionFlag() {
            return contributionFlag == null ? "" : contributionFlag;
        }

        public List<ClanListCategoryBean> getCategoryList() {
            return categoryList == null ? new ArrayList<>() : categoryList;
        }

        public List<ClanHonorBean> getDonorList() {
            return donorList == null ? new ArrayList<>() : donorList;
        }

        public List<ClanHonorBean> getLatestList() {
            return latestList == null ? new ArrayList<>() : latestList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<YearBean> getYear() {
            return year == null ? new ArrayList<>() : year;
        }
    }
}
