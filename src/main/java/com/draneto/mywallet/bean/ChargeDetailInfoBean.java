/*
 * Wraps a single-transaction response: code, msg and one ChargeInfo. ChargeInfo has the same
 * fields as ChargeDetailBean.ChargeInfo, except that the order id is named orderId. Every String
 * getter maps null to "", while getData can return null.
 */
package com.draneto.mywallet.bean;

import java.io.Serializable;

public class ChargeDetailInfoBean {
    private String code, msg;
    private ChargeInfo data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public ChargeInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }
    /**
     * Implementing Serializable, with only String fields, lets a whole record go through Java
     * serialization, for example as an Intent extra.
     */
    public static class ChargeInfo implements Serializable {
        private String amount,tradeId,accountId,balance,createTime,incomeType,tradeType,orderId,remark;
        private String typeName, payWay;

        public String getAccountId() {
            return accountId == null ? "" : accountId;
        }

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getBalance() {
            return balance == null ? "" : balance;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getIncomeType() {
            return incomeType == null ? "" : incomeType;
        }

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getPayWay() {
            return payWay == null ? "" : payWay;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public String getTradeId() {
            return tradeId == null ? "" : tradeId;
        }

        public String getTradeType() {
            return tradeType == null ? "" : tradeType;
        }

        public String getTypeName() {
            return typeName == null ? "" : typeName;
        }
    }
}
