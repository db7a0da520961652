/*
 * A response wrapper for a famous-person listing, with code and message strings and a data block
 * that holds a count, a page total and the list of people. Each getter swaps null for an empty
 * value, so getData().getList() can be chained without null checks.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class FamousPersonInfo {
    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        // When data is null, each call makes a new empty DataBean that is not stored, so changes
        // to it are not kept.
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class DataBean {
        /**
         * count and totalPage are strings, so they must be parsed before any arithmetic, and a
         * null comes back as an empty string, which does not parse as a number.
         */
        private String count;
        private List<FamousPersonList> list;
        private String totalPage;

        public String getCount() {
            return count == null ? "" : count;
        }

        public List<FamousPersonList> getList() {
            // A null list returns a new empty ArrayList that is not stored back.
            return list == null ? new ArrayList<>() : list;
        }

        public String getTotalPage() {
            return totalPage == null ? "" : totalPage;
        }
    }
}
