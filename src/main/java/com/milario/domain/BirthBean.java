/*
 * Wrapper whose data block holds a list of name/value pairs. Null data, a null list or a null name
 * or value reads as a new object, an empty list or an empty string.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class BirthBean {

    private DataBean data;

    public DataBean getData() {
        return null == data ? new DataBean() : data;
    }

    public class DataBean {
        private List<BirthRelationBean> birthRelationList;

        public List<BirthRelationBean> getBirthRelationList() {
            return null == birthRelationList ? new ArrayList<>() : birthRelationList;
        }
    }

    public class BirthRelationBean {

        private String name;
        private String value;

        public String getName() {
            return null == name ? "" : name;
        }

        public String getValue() {
            return null == value ? "" : value;
        }
    }
}
