/*
 * Holds a trade-record response as plain data: a code and a message wrap one TradRecordInfo, which
 * carries the fields of a single record plus three nested lists of ProgressInfo, Trade and Revenue
 * entries. No method computes anything; each getter only swaps a null field for a default, mostly
 * an empty string, so callers can compare or display values without null checks. The nested
 * classes implement Serializable but the outer wrapper does not. Trade and Revenue are the only
 * classes with setters, so theirs are the only fields the shown code can change after
 * construction.
 */
package com.draneto.mywallet.bean;

import com.valtato.bean.OrderInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * getData is the one getter in this wrapper that passes null through unchanged, so a response
 * without a payload reaches the caller as null and must be checked before any TradRecordInfo
 * getter is used.
 */
public class TradRecordBean {
    private String code;
    private String msg;
    private TradRecordInfo data;

    /**
     * A missing code reads as an empty string, so comparing it with an expected value just
     * evaluates to false instead of throwing.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public TradRecordInfo getData() {
        return data;
    }

    /**
     * Every amount, time, status and count is kept as a String, totalPage included, so numeric use
     * needs parsing by the caller, and a missing value reads as an empty string rather than zero.
     */
    public static class TradRecordInfo implements Serializable {
        private String totalPage;
        private String text;
        private String orderId;
        private String originalOrderId;
        private String createTime;
        private String payWay;
        private String amount;
        private String amountContent;
        private String content;
        private String orderStatus;
        private String hasRefundOrder;
        private String refundText;
        private String paymentText;
        private String refundTotalAmount;
        private String remark;
        /**
         * Being a primitive, flag is false whenever it was never assigned, so an absent value and
         * an explicit false cannot be told apart.
         */
        private boolean flag;
        private String tel;
        private String nickName;
        private String refundOrderId;
        private String orderAmount;
        private String redPacketRefundAmount;
        private String refundTime;
        private String paymentTime;
        private String bizName;
        private String balance;
        private String tradeId;
        private String bizOrderId;
        private String bizType;
        private String tradeRemark;
        private String personName;
        private String withdrawAmount;
        private String serviceCharge;
        private String deductionAmount;
        private String isDeduction;
        private String payeeName;
        private String applyRefundType;
        private String isShowProcess;
        private String isEffect;
        private String grabOrderId;
        /**
         * billDetails gets no default, so getBillDetails can return null and callers must check it
         * before reading the nested order data.
         */
        private OrderInfoBean.OrderInfoData billDetails;
        private List<ProgressInfo> processList;
        private List<Trade> transactionList;
        private List<Revenue> revenueList;

        public String getTotalPage() {
            return totalPage == null ? "" : totalPage;
        }

        public String getText() {
            return text == null ? "" : text;
        }

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getOriginalOrderId() {
            return originalOrderId == null ? "" : originalOrderId;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getPayWay() {
            return payWay == null ? "" : payWay;
        }

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getAmountContent() {
            return amountContent == null ? "" : amountContent;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getOrderStatus() {
            return orderStatus == null ? "" : orderStatus;
        }

        public String getHasRefundOrder() {
            return hasRefundOrder == null ? "" : hasRefundOrder;
        }

        public String getRefundText() {
            return refundText == null ? "" : refundText;
        }

        public String getPaymentText() {
            return paymentText == null ? "" : paymentText;
        }

        public String getRefundTotalAmount() {
            return refundTotalAmount == null ? "" : refundTotalAmount;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public boolean isFlag() {
            return flag;
        }

        public String getTel() {
            return tel == null ? "" : tel;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public String getRefundOrderId() {
            return refundOrderId == null ? "" : refundOrderId;
        }

        public String getOrderAmount() {
            return orderAmount == null ? "" : orderAmount;
        }

        public String getRedPacketRefundAmount() {
            return redPacketRefundAmount == null ? "" : redPacketRefundAmount;
        }

        public String getRefundTime() {
            return refundTime == null ? "" : refundTime;
        }

        public String getPaymentTime() {
            return paymentTime == null ? "" : paymentTime;
        }

        public String getBizName() {
            return bizName == null ? "" : bizName;
        }

        public String getBalance() {
            return balance == null ? "" : balance;
        }

        public String getTradeId() {
            return tradeId == null ? "" : tradeId;
        }

        public String getBizOrderId() {
            return bizOrderId == null ? "" : bizOrderId;
        }

        public String getBizType() {
            return bizType == null ? "" : bizType;
        }

        /**
         * Unlike the other string getters, a missing tradeRemark yields a fixed non-empty
         * placeholder text, so an empty check on the result never detects that the remark was
         * absent.
         */
        public String getTradeRemark() {
            return tradeRemark == null ? "未填" : tradeRemark;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getWithdrawAmount() {
            return withdrawAmount == null ? "" : withdrawAmount;
        }

        public String getServiceCharge() {
            return serviceCharge == null ? "" : serviceCharge;
        }

        public String getDeductionAmount() {
            return deductionAmount == null ? "" : deductionAmount;
        }

        public String getIsDeduction() {
            return isDeduction == null ? "" : isDeduction;
        }

        public String getPayeeName() {
            return payeeName == null ? "" : payeeName;
        }

        public String getApplyRefundType() {
            return applyRefundType == null ? "" : applyRefundType;
        }

        /**
         * Yes/no style values such as isShowProcess and isEffect are strings, not booleans, so a
         * missing value reads as an empty string and matches no expected marker.
         */
        public  String getIsShowProcess() {
            return isShowProcess == null ? "" : isShowProcess;
        }

        public String getIsEffect(){
            return isEffect == null ? "" : isEffect;
        }

        public String getGrabOrderId() {
            return grabOrderId == null ? "" : grabOrderId;
        }

        public OrderInfoBean.OrderInfoData getBillDetails() {
            return billDetails;
        }

        /**
         * When processList is null a fresh empty list is built on every call and never stored, so
         * adding to it has no lasting effect: with a null field, getProcessList().add(item)
         * followed by getProcessList().size() still gives 0.
         */
        public List<ProgressInfo> getProcessList() {
            return processList == null ? new ArrayList<>() : processList;
        }

        /**
         * Same null rule as getProcessList: a null transactionList yields a new, unattached empty
         * list on each call.
         */
        public List<Trade> getTransactionList() {
            return transactionList == null ? new ArrayList<>() : transactionList;
        }

        /**
         * Same null rule: a null revenueList yields a new, unattached empty list, so the result is
         * never null but writes to it are lost.
         */
        public List<Revenue> getRevenueList() {
            return revenueList == null ? new ArrayList<>() : revenueList;
        }
    }

    /**
     * One entry of transactionList; its four refund-related setters are the only way the shown
     * code changes a Trade, letting a caller overwrite refund state on an existing entry.
     */
    public static class Trade implements Serializable {
        private String orderId;
        private String amount;
        private String remark;
        private String createTime;
        private String bizType;
        private String accountId;
        private String incomeType;
        private String isDeduction;
        private String deductionAmount;
        private String text;
        private String orderStatus;
        private String hasRefundOrder;
        private String refundText;
        private String refundTotalAmount;
        private String orderMonth;
        private String orderDate;
        private String applyRefundType;
        private String redPacketRefundAmount;
        /**
         * isShow is a primitive boolean, false until assigned, and its getter is named isShow()
         * rather than isIsShow().
         */
        private boolean isShow;

        /**
         * A value set to null here reads back as an empty string through getApplyRefundType, not
         * as null.
         */
        public void setApplyRefundType(String applyRefundType) {
            this.applyRefundType = applyRefundType;
        }

        public void setHasRefundOrder(String hasRefundOrder) {
            this.hasRefundOrder = hasRefundOrder;
        }

        public void setRefundText(String refundText) {
            this.refundText = refundText;
        }

        public void setRefundTotalAmount(String refundTotalAmount) {
            this.refundTotalAmount = refundTotalAmount;
        }

        public String getApplyRefundType() {
            return applyRefundType == null ? "" : applyRefundType;
        }

        /**
         * Deduction details, like the other fields, come back as an empty string when missing, so
         * a caller deciding whether a deduction applies sees "" rather than null.
         */
        public String getIsDeduction() {
            return isDeduction == null ? "" : isDeduction;
        }

        public String getDeductionAmount() {
            return deductionAmount == null ? "" : deductionAmount;
        }

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getBizType() {
            return bizType == null ? "" : bizType;
        }

        public String getAccountId() {
            return accountId == null ? "" : accountId;
        }

        public String getIncomeType() {
            return incomeType == null ? "" : incomeType;
        }

        public String getText() {
            return text == null ? "" : text;
        }

        public String getOrderStatus() {
            return orderStatus == null ? "" : orderStatus;
        }

        public String getHasRefundOrder() {
            return hasRefundOrder == null ? "" : hasRefundOrder;
        }

        public String getRefundText() {
            return refundText == null ? "" : refundText;
        }

        public String getRefundTotalAmount() {
            return refundTotalAmount == null ? "" : refundTotalAmount;
        }

        public String getOrderMonth() {
            return orderMonth == null ? "" : orderMonth;
        }

        public String getOrderDate() {
            return orderDate == null ? "" : orderDate;
        }

        public String getRedPacketRefundAmount() {
            return redPacketRefundAmount == null ? "" : redPacketRefundAmount;
        }

        public boolean isShow() {
            return isShow;
        }
    }

    /**
     * One step of processList; isPoint and isHighlight are string markers, so a caller decides
     * highlighting by comparing text, and a missing marker reads as an empty string.
     */
    public static class ProgressInfo implements Serializable{
        private String isPoint;
        private String paymentText;
        private String processTime;
        private String processText;
        private String processStatus;
        private String isHighlight;

        public String getIsHighlight() {
            return isHighlight == null ? "" : isHighlight;
        }

        public String getIsPoint() {
            return isPoint == null ? "" : isPoint;
        }

        public String getPaymentText() {
            return paymentText == null ? "" : paymentText;
        }

        public String getProcessStatus() {
            return processStatus == null ? "" : processStatus;
        }

        public String getProcessText() {
            return processText == null ? "" : processText;
        }

        public String getProcessTime() {
            return processTime == null ? "" : processTime;
        }
    }

    /**
     * Per-month totals; the setters let a caller build or adjust summaries, and each getter hides
     * null.
     */
    public static class Revenue implements Serializable {
        private String orderMonth;
        private String totalExpenditure;
        private String totalIncome;

        /**
         * Setting orderMonth to null later reads back as an empty string through getOrderMonth.
         */
        public void setOrderMonth(String orderMonth) {
            this.orderMonth = orderMonth;
        }

        public void setTotalExpenditure(String totalExpenditure) {
            this.totalExpenditure = totalExpenditure;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public String getOrderMonth() {
            return orderMonth == null ? "" : orderMonth;
        }

        /**
         * Missing totals default to "0.00" instead of an empty string, so a month with no recorded
         * expenditure still shows a formatted zero and parses as a number.
         */
        public String getTotalExpenditure() {
            return totalExpenditure == null ? "0.00" : totalExpenditure;
        }

        /**
         * Same rule as getTotalExpenditure: a null totalIncome reads as "0.00".
         */
        public String getTotalIncome() {
            return totalIncome == null ? "0.00" : totalIncome;
        }
    }
}
