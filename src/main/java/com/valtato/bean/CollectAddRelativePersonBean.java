/*
 * Wraps data made of a node type and a list of people, each with a clan person code and a name;
 * null strings read as empty and a null list reads as a new empty list.
 */
package com.valtato.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectAddRelativePersonBean {

    private DataBean data;

    /**
     * With data null, each call returns a new DataBean built as an inner instance of this object
     * and not stored.
     */
    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class PersonBean implements Serializable {
        private String clanPersonCode;
        private String personName;

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }
    }

    public class DataBean implements Serializable {

        private String nodeType;
        private List<PersonBean> list;

        public List<PersonBean> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        public String getNodeType() {
            return nodeType == null ? "" : nodeType;
        }
    }
}
