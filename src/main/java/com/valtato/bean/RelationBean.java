/*
 * Holds a list of name/value pairs under a data wrapper; getData, getList and both pair getters
 * return empty objects, lists or strings in place of null, so a caller can walk
 * getData().getList() without null checks.
 */
package com.valtato.bean;

import java.util.ArrayList;
import java.util.List;

public class RelationBean {

    private DataBean data;

    public DataBean getData() {
        return data==null?new DataBean():data;
    }

    public class DataBean {
        private List<Relation> list;

        public List<Relation> getList() {
            return list==null?new ArrayList<>():list;
        }
    }

    public class Relation {

        private String name;
        private String value;

        public String getName() {
            return name==null?"":name;
        }

        public String getValue() {
            return value==null?"":value;
        }
    }
}
