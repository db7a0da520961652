/*
 * Holds a response envelope whose data gives a total page count, a count of unfinished pages and
 * the list of those pages, each with a page number and a type. Null strings read as "" and a null
 * list as a new empty list. Only getData may return null.
 */
package com.syvevex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnFinishPageBean {
    private String code;
    private UnFinishPage data;
    private String msg;




    public String getCode() {
        return code==null?"":code;
    }

    public UnFinishPage getData() {
        return data;
    }

    public String getMsg() {
        return msg==null?"":msg;
    }

    public static class UnFinishPage{
        private String totalPage;
        private String unFinishPageCount;
        private List<UnFinishPageInfo> unFinishPageList;


        public String getTotalPage() {
            return totalPage==null?"":totalPage;
        }

        public String getUnFinishPageCount() {
            return unFinishPageCount==null?"":unFinishPageCount;
        }

        public List<UnFinishPageInfo> getUnFinishPageList() {
            return unFinishPageList==null?new ArrayList<>():unFinishPageList;
        }
    }
    /**
     * NoCompleteFragment forwards pageNum unchanged, as a string, as the page to open.
     */
    public static class UnFinishPageInfo implements Serializable {
        private String pageNum;
        private String type;


        public String getPageNum() {
            return pageNum==null?"":pageNum;
        }

        public String getType() {
            return type==null?"":type;
        }
    }
}
