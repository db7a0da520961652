/*
 * Holds a paged list of transactions: a status code, a message, and a data object with count and
 * total page as strings, plus transaction entries of amount, business name, time, order id, text
 * and a show flag. Getters replace null with "", a new empty list or a new DataBean.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class DonationRecordInfo {

    /**
     * code : 200
     * data : {"count":"1","totalPage":"1","transactionList":[{"amount":"1000000.00","bizName":"帮助好友","createTime":"","isShow":false,"orderId":"","text":"测试呢"},{"amount":"100.00","bizName":"更改圈子名称","createTime":"","isShow":false,"orderId":"","text":"测试测说"},{"amount":"10000.00","bizName":"删除仓库","createTime":"","isShow":false,"orderId":"","text":"所所说"}]}
     * msg : 执行成功
     */

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class DataBean {
        /**
         * count : 1
         * totalPage : 1
         * transactionList : [{"amount":"1000000.00","bizName":"帮助好友","createTime":"","isShow":false,"orderId":"","text":"测试呢"},{"amount":"100.00","bizName":"更改圈子名称","createTime":"","isShow":false,"orderId":"","text":"测试测说"},{"amount":"10000.00","bizName":"删除仓库","createTime":"","isShow":false,"orderId":"","text":"所所说"}]
         */

        private String count;
        private String totalPage;
        private List<ListBean> transactionList;

        public String getCount() {
            return count == null ? "" : count;
        }

        /**
         * Both count and totalPage arrive as strings such as "1"; an absent value gives "", which
         * Integer.parseInt rejects with NumberFormatException, so check for empty before parsing.
         */
        public String getTotalPage() {
            return totalPage == null ? "" : totalPage;
        }

        public List<ListBean> getTransactionList() {
            return transactionList == null ? new ArrayList<ListBean>() : transactionList;
        }
    }

    /**
     * Inner class, so each entry is tied to an enclosing DonationRecordInfo.
     */
    public class ListBean {
        /**
         * amount : 1000000.00
         * bizName : 帮助好友
         * createTime : 2016-8-13 1:43:01
         * isShow : false
         * orderId : 12345645
         * text : 测试呢
         */

        private String amount;
        private String bizName;
        private String createTime;
        private boolean isShow;
        private String orderId;
        private String text;

        /**
         * Kept as text such as "1000000.00"; BigDecimal parses it with both decimals exact, which
         * double does not guarantee.
         */
        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getBizName() {
            return bizName == null ? "" : bizName;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }


        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getText() {
            return text == null ? "" : text;
        }


        /**
         * A primitive, so an absent flag reads false.
         */
        public boolean isShow() {
            return isShow;
        }

    }
}
