/*
 * Holds a data object with three strings: content, syncDelete and syncDeleteContent. getData
 * returns a new empty DataBean when data is absent, and every getter returns "" for a missing
 * value, so chained calls never see null.
 */
package com.milario.bean;

public class BeforeDeleteRelativeBean {

    private DataBean data;

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {

        private String content;
        private String syncDelete;
        private String syncDeleteContent;

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getSyncDelete() {
            return syncDelete == null ? "" : syncDelete;
        }

        public String getSyncDeleteContent() {
            return syncDeleteContent == null ? "" : syncDeleteContent;
        }
    }
}
