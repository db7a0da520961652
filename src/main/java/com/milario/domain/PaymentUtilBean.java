/*
 * Holds a fee response with addPersonFee, openClanFee and an organisation name, all as strings.
 * Getters map null to empty strings, and getData maps null to a new DataBean.
 */
package com.milario.domain;

/**
 * 描述：缴费返回信息（开启宗谱门槛费和添加人物收费标准）
 */
public class PaymentUtilBean {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return (code == null) ? "" : code;
    }

    public DataBean getData() {
        return (data == null) ? new DataBean() : data;
    }

    public String getMsg() {
        return (msg == null) ? "" : msg;
    }

    /**
     * DataBean is an inner, non-static class, so each instance is tied to an enclosing
     * PaymentUtilBean, which getData supplies when it builds the fallback.
     */
    public class DataBean {

        private String addPersonFee;
        private String openClanFee;
        private String orgName;

        public String getAddPersonFee() {
            return (addPersonFee == null) ? "" : addPersonFee;
        }

        public String getOpenClanFee() {
            return (openClanFee == null) ? "" : openClanFee;
        }

        public String getOrgName() {
            return (orgName == null) ? "" : orgName;
        }
    }
}
