/*
 * Models a charge response whose data is a ChargeInfo describing one order for a clan person. It
 * holds order, refund and business ids, the collecting organization and its name, payee options,
 * fee lists for clan books and added persons, three ServiceInfo values and an online flag.
 * PayeeInfo and FeeInfo each carry a string selection flag with a setter, and FeeInfo also lets
 * its count and total be changed. The nested types are Serializable though ChargeBean is not, and
 * most of their getters substitute empty strings, "0" or empty lists for null.
 */
package com.valtato.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChargeBean {

    private ChargeInfo data;

    /**
     * Returns the raw field, so it is null when data was not assigned.
     */
    public ChargeInfo getData() {
        return data;
    }

    public static class ChargeInfo implements Serializable {
        private String OrgName;
        private String orderId;
        private String nodeFeeState;
        private String bizOrderId;
        private String phone;
        private String refundId;
        private String clanPersonCode;
        private String collectOrgId;
        private String unifiedOrderId;
        private String clanPersonName;
        private String userId;
        /**
         * An int, so an unassigned day reads as 0.
         */
        private int day;
        private List<FeeInfo> clanBookFeeList;
        private List<FeeInfo> addPersonFeeList;
        private List<PayeeInfo> payeePersonInfoList;//收款人信息
        /**
         * The three ServiceInfo getters return these fields unchanged and may give null, unlike
         * the list getters.
         */
        private ServiceInfo orgServiceType;
        private ServiceInfo hxServiceType;
        private ServiceInfo agentServiceType;
        /**
         * Stays false until setOnline or the assigned data changes it.
         */
        private boolean online = false;//是否在线支付

        /**
         * Both fee list getters return the stored list when present, so edits to an item's count
         * or total through FeeInfo setters are seen by later reads; a null field yields a new
         * empty list that is not stored.
         */
        public List<FeeInfo> getAddPersonFeeList() {
            return addPersonFeeList == null ? new ArrayList<>() : addPersonFeeList;
        }

        public ServiceInfo getAgentServiceType() {
            return agentServiceType;
        }

        public String getBizOrderId() {
            return bizOrderId == null ? "" : bizOrderId;
        }

        public List<FeeInfo> getClanBookFeeList() {
            return clanBookFeeList == null ? new ArrayList<>() : clanBookFeeList;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getClanPersonName() {
            return clanPersonName == null ? "" : clanPersonName;
        }

        public String getCollectOrgId() {
            return collectOrgId == null ? "" : collectOrgId;
        }

        public int getDay() {
            return day;
        }

        public ServiceInfo getHxServiceType() {
            return hxServiceType;
        }

        public String getNodeFeeState() {
            return nodeFeeState == null ? "" : nodeFeeState;
        }

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getOrgName() {
            return OrgName == null ? "" : OrgName;
        }

        public ServiceInfo getOrgServiceType() {
            return orgServiceType;
        }

        /**
         * The payee list getter follows the same rule: the stored list when set, a new empty list
         * when null.
         */
        public List<PayeeInfo> getPayeePersonInfoList() {
            return payeePersonInfoList == null ? new ArrayList<>() : payeePersonInfoList;
        }

        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public String getRefundId() {
            return refundId == null ? "" : refundId;
        }

        public String getUnifiedOrderId() {
            return unifiedOrderId == null ? "" : unifiedOrderId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public boolean isOnline() {
            return online;
        }

        public void setAddPersonFeeList(List<FeeInfo> addPersonFeeList) {
            this.addPersonFeeList = addPersonFeeList;
        }

        public void setClanPersonCode(String clanPersonCode) {
            this.clanPersonCode = clanPersonCode;
        }

        public void setClanPersonName(String clanPersonName) {
            this.clanPersonName = clanPersonName;
        }

        public void setCollectOrgId(String collectOrgId) {
            this.collectOrgId = collectOrgId;
        }

        public void setNodeFeeState(String nodeFeeState) {
            this.nodeFeeState = nodeFeeState;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setPayeePersonInfoList(List<PayeeInfo> payeePersonInfoList) {
            this.payeePersonInfoList = payeePersonInfoList;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Holds three string values A, B and C; each getter returns "0" when its field is null, so
     * callers always get a non-null string.
     */
    public static class ServiceInfo implements Serializable {
        private String A;
        private String B;
        private String C;

        public String getA() {
            return A == null ? "0" : A;
        }

        public String getB() {
            return B == null ? "0" : B;
        }

        public String getC() {
            return C == null ? "0" : C;
        }
    }

    /**
     * Describes one payee: names, phone, id, two collection-code URLs, three pay-way flags and a
     * selection flag. Only isSelect has a setter, so selection is the only state a caller can
     * change, and every getter maps null to the empty string.
     */
    public static class PayeeInfo implements Serializable {
        private String payeePersonName;// 收费人员名称
        private String payeePersonTel;// 收费人员手机号
        private String payeeId;//收款人ID
        private String payeeName;// 收费人员名称
        private String wechatUrl;// 微信收款码
        private String aliUrl;// 支付宝收款码
        private String payWayAli;// 支付宝收款
        private String payWayWechat;// 微信收款
        private String payWayCash;// 现金收款
        private String isSelect;//是否选中

        public String getAliUrl() {
            return aliUrl == null ? "" : aliUrl;
        }

        public String getIsSelect() {
            return isSelect == null ? "" : isSelect;
        }

        public String getPayWayAli() {
            return payWayAli == null ? "" : payWayAli;
        }

        public String getPayWayCash() {
            return payWayCash == null ? "" : payWayCash;
        }

        public String getPayWayWechat() {
            return payWayWechat == null ? "" : payWayWechat;
        }

        public String getPayeeId() {
            return payeeId == null ? "" : payeeId;
        }

        public String getPayeeName() {
            return payeeName == null ? "" : payeeName;
        }

        public String getPayeePersonName() {
            return payeePersonName == null ? "" : payeePersonName;
        }

        public String getPayeePersonTel() {
            return payeePersonTel == null ? "" : payeePersonTel;
        }

        public String getWechatUrl() {
            return wechatUrl == null ? "" : wechatUrl;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }
    }

    /**
     * A chargeable item with unit amount, total amount, id, name, count and selection flag, all
     * kept as strings.
     */
    public static class FeeInfo implements Serializable {
        private String amount;// 单价
        private String totalAmount;// 总金额
        private String chargeId;// 收费项ID
        private String count;// 数量
        private String chargeName;// 收费项名称
        private String isSelect;//是否选中

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getChargeId() {
            return chargeId == null ? "" : chargeId;
        }

        public String getChargeName() {
            return chargeName == null ? "" : chargeName;
        }

        /**
         * Only count defaults to "0" when null; amount, id, name, total and flag default to the
         * empty string.
         */
        public String getCount() {
            return count == null ? "0" : count;
        }

        public String getIsSelect() {
            return isSelect == null ? "" : isSelect;
        }

        public String getTotalAmount() {
            return totalAmount == null ? "" : totalAmount;
        }

        /**
         * Count and total each have a setter, but nothing here recomputes one from the other or
         * from amount, so a caller that changes the count must also set the total if it should
         * match.
         */
        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Stores the flag as given; getIsSelect turns null back into the empty string.
         */
        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

}
