/*
 * Response wrapper whose data holds one profile under openAll. getData and getOpenAll each build a
 * fresh empty object when their field is null, so getData().getOpenAll().getName() returns ""
 * instead of throwing.
 */
package com.milario.domain;

public class ClanPersonDataMainInfo {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code == null ? "" : code;
    }


    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    /**
     * Non-static inner class, so the DataBean built in getData is bound to this wrapper instance.
     */
    public class DataBean {
        private ClanInfoDataBeanInfo openAll = null;

        public ClanInfoDataBeanInfo getOpenAll() {
            return openAll == null ? new ClanInfoDataBeanInfo() : openAll;
        }
    }

}
