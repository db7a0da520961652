/*
 * Holds one page of payment records together with their summary totals. RecordBean wraps one
 * RecordMoneyInfo, which carries the totals, the amounts per payment channel, the collector's
 * details and a list of RecordInfo rows. Each RecordInfo describes one payment or refund line and
 * reports an item type so a multi-type list adapter can choose its layout. Every getter of the
 * nested types replaces a null field with a default, so callers can read any field without a null
 * check, but the outer getData has no such guard.
 */
package com.valtato.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RecordBean {

    private RecordMoneyInfo data;

    /**
     * Unlike the nested getters, this returns the field as it is, so it can be null and callers
     * must check it before reading totals or the list.
     */
    public RecordMoneyInfo getData() {
        return data;
    }

    public static class RecordMoneyInfo{

        private List<RecordInfo> list;
        private String totalPage;
        private String addPersonFee;
        private String addPersonCount;
        private String bookCount;
        private String bookFee;
        private String totalFee;
        private String wechatAmount;
        private String alipayAmount;
        private String cashAmount;
        private String collectionImg;
        private String collectionTel;
        private String collectionBirthday;

        public String getAddPersonCount() {
            return addPersonCount==null?"":addPersonCount;
        }

        public String getAddPersonFee() {
            return addPersonFee==null?"":addPersonFee;
        }

        public String getAlipayAmount() {
            return alipayAmount==null?"":alipayAmount;
        }

        public String getBookCount() {
            return bookCount==null?"":bookCount;
        }

        public String getBookFee() {
            return bookFee==null?"":bookFee;
        }

        public String getCashAmount() {
            return cashAmount==null?"":cashAmount;
        }

        public String getCollectionBirthday() {
            return collectionBirthday==null?"":collectionBirthday;
        }

        public String getCollectionImg() {
            return collectionImg==null?"":collectionImg;
        }

        public String getCollectionTel() {
            return collectionTel==null?"":collectionTel;
        }

        /**
         * When the field is null, a fresh empty ArrayList is returned each time, so items added to
         * that result are not stored in the bean.
         */
        public List<RecordInfo> getList() {
            return list==null?new ArrayList<>():list;
        }

        public String getTotalFee() {
            return totalFee==null?"":totalFee;
        }

        /**
         * Defaults to "0" rather than "" so a missing value still reads as a page count;
         * Integer.parseInt on "" would throw NumberFormatException.
         */
        public String getTotalPage() {
            return totalPage==null?"0":totalPage;
        }

        public String getWechatAmount() {
            return wechatAmount==null?"":wechatAmount;
        }


    }

    /**
     * One row of the record list; MultiItemEntity requires getItemType, which the library's
     * multi-type adapters call to pick the row layout.
     */
    public static class RecordInfo implements MultiItemEntity{
        /**
         * The only public field and the only one with a setter; it stays 0 until setItemType or a
         * direct assignment changes it, and that value is what getItemType hands to the adapter.
         */
        public int itemType;
        private String addPersonCount;
        private String addPersonFee;
        private String bookCount;
        private String bookFee;
        private String totalAmount;
        private String createTime;
        private String payPersonName;
        private String payTel;
        private String amount;
        private String payDate;
        private String orderId;
        private String refundId;
        private String payWay;
        private String unifiedOrderId;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getAddPersonCount() {
            return addPersonCount==null?"":addPersonCount;
        }

        public String getAddPersonFee() {
            return addPersonFee==null?"":addPersonFee;
        }

        public String getAmount() {
            return amount==null?"":amount;
        }

        public String getBookCount() {
            return bookCount==null?"":bookCount;
        }

        public String getBookFee() {
            return bookFee==null?"":bookFee;
        }

        public String getCreateTime() {
            return createTime==null?"":createTime;
        }

        public String getOrderId() {
            return orderId==null?"":orderId;
        }

        public String getPayDate() {
            return payDate==null?"":payDate;
        }

        public String getPayPersonName() {
            return payPersonName==null?"":payPersonName;
        }

        public String getPayTel() {
            return payTel==null?"":payTel;
        }

        public String getPayWay() {
            return payWay==null?"":payWay;
        }

        public String getRefundId() {
            return refundId==null?"":refundId;
        }

        public String getTotalAmount() {
            return totalAmount==null?"":totalAmount;
        }

        public String getUnifiedOrderId() {
            return unifiedOrderId==null?"":unifiedOrderId;
        }

    }
}
