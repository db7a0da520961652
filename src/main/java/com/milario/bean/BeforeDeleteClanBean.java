/*
 * Holds a data object with two strings, syncDelete and syncDeleteContent. getData returns a new
 * empty DataBean when data is absent, and both getters return "" for missing values.
 */
package com.milario.bean;

public class BeforeDeleteClanBean {

    private DataBean data;

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {

        private String syncDelete;
        private String syncDeleteContent;

        public String getSyncDelete() {
            return syncDelete == null ? "" : syncDelete;
        }

        public String getSyncDeleteContent() {
            return syncDeleteContent == null ? "" : syncDeleteContent;
        }
    }
}
