/*
 * Wraps a single detail-integrity string; both getters return a new empty object or an empty
 * string in place of null.
 */
package com.valtato.bean;

public class UpdateInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data==null?new DataBean():data;
    }

    public class DataBean {

        private String detailIntegrity;

        public String getDetailIntegrity() {
            return detailIntegrity==null?"":detailIntegrity;
        }

    }
}
