/*
 * Carries the server's check on an amount: code, msg, and a CheckInfo with a message, a service
 * charge, a trade amount and a boolean flag. The String getters return "" for null, and getData
 * can return null.
 */
package com.draneto.mywallet.bean;

public class CheckMoneyBean {
    private String code,msg;
    private CheckInfo data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public CheckInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * CheckInfo is an inner class rather than a static one, so each instance belongs to an
     * enclosing CheckMoneyBean.
     */
    public class CheckInfo{
        private String message, serviceCharge, tradeAmount;
        private boolean flag;

        public String getMessage() {
            return message == null ? "" : message;
        }

        public String getServiceCharge() {
            return serviceCharge == null ? "" : serviceCharge;
        }

        public String getTradeAmount() {
            return tradeAmount == null ? "" : tradeAmount;
        }

        public boolean isFlag() {
            return flag;
        }
    }
}
