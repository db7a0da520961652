/*
 * Models a paged transaction-list response: code and msg, then a ChargeDetailInfo holding the page
 * count and a list of ChargeInfo records. The String getters map null to "". getTransactionList
 * returns a new empty ArrayList when the list is null, so callers can iterate without checks.
 * getData is the only getter that can return null.
 */
package com.draneto.mywallet.bean;

import java.util.ArrayList;
import java.util.List;

public class ChargeDetailBean {
    private String code,msg;
    private ChargeDetailInfo data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public ChargeDetailInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class ChargeDetailInfo{
        /**
         * Kept as a String, so an absent value reads as "" rather than "0".
         */
        private String totalPage;
        private List<ChargeInfo> transactionList;

        public String getTotalPage() {
            return totalPage == null ? "" : totalPage;
        }

        public List<ChargeInfo> getTransactionList() {
            // A fresh empty list is returned on each call, so items added to it are not kept in
            // the bean.
            return transactionList == null ? new ArrayList<>() : transactionList;
        }
    }

    public static class ChargeInfo{
        /**
         * The field here is order_id with an underscore, while ChargeDetailInfoBean.ChargeInfo
         * names the same field orderId.
         */
        private String amount, tradeId, accountId, balance, createTime, incomeType, tradeType, order_id, remark;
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

        public String getOrder_id() {
            return order_id == null ? "" : order_id;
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
