/*
 * Models a paged response of yearly red-packet records: DataBean holds the record count, the page
 * count and a list of ItemInfo, each a send or grab entry told apart by type. String getters
 * return "" for null, getList an empty list and getTotalPage "0". getData may still return null
 * and needs a check before use.
 */
package com.draneto.redpacket.bean;

import java.util.ArrayList;
import java.util.List;

public class YearRedpListBean {
    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" :code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" :msg;
    }

    public static class DataBean{
        private String count;
        private List<ItemInfo> list;
        private String totalPage;

        public String getCount() {
            return count == null ? "" :count;
        }

        /**
         * The empty fallback is a new ArrayList built on each call and never kept in the field, so
         * changes made to it do not last.
         */
        public List<ItemInfo> getList() {
            return list == null ? new ArrayList<>() :list;
        }

        /**
         * Defaults to "0" rather than "", so a missing page count parses as zero pages instead of
         * throwing.
         */
        public String getTotalPage() {
            return totalPage == null ? "0" :totalPage;
        }
    }
    public static class ItemInfo{
        private String accountId;//领取人ID
        private String createTime;
        private String grabCount;//抢到个数
        private String grabOrderId;
        private String grabTime;
        private String money;//领取金额
        private String orderId;
        private String rpAccountId;//发包人员ID
        private String rpPersonName;//发包人员姓名
        private String totalCount;//总数量
        private String totalMoney;//总金额
        private String tradeId;//领取ID（抢包 跳转 红包传参）
        /**
         * A null type reads as "", matching neither 0 nor 1, so code that branches on type must
         * give missing values their own path.
         */
        private String type;//类型 0 发包年终流水，1 抢包年终流水

        public String getAccountId() {
            return accountId == null ? "" :accountId;
        }

        public String getCreateTime() {
            return createTime == null ? "" :createTime;
        }

        public String getGrabCount() {
            return grabCount == null ? "" :grabCount;
        }

        public String getGrabOrderId() {
            return grabOrderId == null ? "" :grabOrderId;
        }

        public String getGrabTime() {
            return grabTime == null ? "" :grabTime;
        }

        public String getMoney() {
            return money == null ? "" :money;
        }

        public String getOrderId() {
            return orderId == null ? "" :orderId;
        }

        public String getRpAccountId() {
            return rpAccountId == null ? "" :rpAccountId;
        }

        public String getRpPersonName() {
            return rpPersonName == null ? "" :rpPersonName;
        }

        public String getTotalCount() {
            return totalCount == null ? "" :totalCount;
        }

        public String getTotalMoney() {
            return totalMoney == null ? "" :totalMoney;
        }

        public String getTradeId() {
            return tradeId == null ? "" :tradeId;
        }

        public String getType() {
            return type == null ? "" :type;
        }
    }
}
