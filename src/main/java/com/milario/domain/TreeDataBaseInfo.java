/*
 * Response reduced to a code plus md5 and sortPersonMd5 inside DataBean; getData supplies a new
 * empty DataBean when none is held, so both MD5 getters then return "".
 */
package com.milario.domain;

public class TreeDataBaseInfo {

    private String code;
    private DataBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {

        private String md5;
        private String sortPersonMd5;

        public String getMd5() {
            return md5 == null ? "" : md5;
        }

        public String getSortPersonMd5() {
            return sortPersonMd5 == null ? "" : sortPersonMd5;
        }
    }
}
