/*
 * Models a paged list of deductions: code, msg and a DataBean with the page count, total amount,
 * record count and DeductInfo rows. Every getter except getData avoids null. totalAmount falls
 * back to "0.00" and count to "0", so both can be shown or parsed as numbers. totalPage falls back
 * to "", and a null list becomes a new empty ArrayList.
 */
package com.draneto.mywallet.bean;

import java.util.ArrayList;
import java.util.List;

public class DeductBean {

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
        return data;
    }

    public static class DataBean {

        private String totalPage;
        private String totalAmount;
        private String count;
        private List<DeductInfo> list;

        public String getTotalPage() {
            return totalPage == null ? "" : totalPage;
        }

        public String getTotalAmount() {
            // The "0.00" fallback is two-decimal text, unlike the "" fallback used by the other
            // String getters.
            return totalAmount == null ? "0.00" : totalAmount;
        }

        public String getCount() {
            return count == null ? "0" : count;
        }

        public List<DeductInfo> getList() {
            // A new empty list is created on each call, so additions to it are lost.
            return list == null ? new ArrayList<>() : list;
        }
    }
    public static class DeductInfo{

        private String amount;
        private String time;
        private String bizOrderId;
        private String payId;
        private String bizType;
        private String payPersonName;

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getTime() {
            return time == null ? "" : time;
        }

        public String getBizOrderId() {
            return bizOrderId == null ? "" : bizOrderId;
        }

        public String getPayId() {
            return payId == null ? "" : payId;
        }

        public String getBizType() {
            return bizType == null ? "" : bizType;
        }

        public String getPayPersonName() {
            return payPersonName == null ? "" : payPersonName;
        }
    }
}
