/*
 * Wraps a paged result: a status code, a message and a data object with a category list, latest
 * and student lists that share one entry type, a total page count and a year list. Each list
 * getter gives a new empty ArrayList when its field is null, and getData gives a new DataBean, so
 * callers can loop over any of them without null checks.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class ClanStudentInfo {

    /**
     * code : 200
     * data : {"categoryList":[{"categoryName":"优秀基金","categoryValue":"1"},{"categoryName":"优秀子孙","categoryValue":"2"},{"categoryName":"光荣榜","categoryValue":"3"}],"latestList":[],"studentList":[],"totalPage":0,"year":[]}
     * msg :
     */

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class DataBean {
        /**
         * categoryList : [{"categoryName":"优秀基金","categoryValue":"1"},{"categoryName":"优秀子孙","categoryValue":"2"},{"categoryName":"光荣榜","categoryValue":"3"}]
         * latestList : []
         * studentList : []
         * totalPage : 0
         * year : []
         */

        private int totalPage;
        private List<ClanListCategoryBean> categoryList;
        private List<ClanHonorBean> latestList;
        private List<ClanHonorBean> studentList;
        private List<YearBean> year;

        public List<ClanListCategoryBean> getCategoryList() {
            return categoryList == null ? new ArrayList<ClanListCategoryBean>() : categoryList;
        }

        public List<ClanHonorBean> getLatestList() {
            return latestList == null ? new ArrayList<ClanHonorBean>() : latestList;
        }

        public List<ClanHonorBean> getStudentList() {
            return studentList == null ? new ArrayList<ClanHonorBean>() : studentList;
        }

        /**
         * Returned as stored, so an absent value reads 0 and a loop from page 1 to getTotalPage()
         * runs zero times.
         */
        public int getTotalPage() {
            return totalPage;
        }

        public List<YearBean> getYear() {
            return year == null ? new ArrayList<YearBean>() : year;
        }

    }

}
