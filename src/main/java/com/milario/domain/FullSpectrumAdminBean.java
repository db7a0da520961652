/*
 * Models a response whose data holds a flag string and a list of AdminBean items.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class FullSpectrumAdminBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * When data is null this returns a fresh DataBean, whose own getters then yield "" and an
     * empty list, so getData().getList() never returns null.
     */
    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public static class DataBean {

        private String isOrgData;
        private List<AdminBean> list;

        public String getIsOrgData() {
            return isOrgData == null ? "" : isOrgData;
        }

        public List<AdminBean> getList() {
            return list == null ? new ArrayList<>() : list;
        }
    }
}
