/*
 * Models a paged order list. OrderBean holds OrderData, whose list of OrderInfo entries and
 * totalPage string have getters that replace null with an empty value. OrderInfo is Serializable
 * and a MultiItemEntity; its only setter, setItemType, sets the layout type that getItemType hands
 * to a multi-type adapter, while the other fields are read-only.
 */
package com.valtato.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderBean {
    private OrderData data;

    /**
     * Returns the field unchanged, so this is null when no data was set, and callers must check it
     * before use.
     */
    public OrderData getData(){
        return data;
    }

    public static class OrderData {
        private List<OrderInfo> list;

        private String totalPage;   // 总页数

        public List<OrderInfo> getList(){
            // A missing list gives a new empty ArrayList on each call that is not stored, so items
            // added to it are dropped.
            return list == null ? new ArrayList<>() : list;
        }

        public String getTotalPage(){
            return totalPage == null ? "" : totalPage;
        }
    }

    public static class OrderInfo implements Serializable, MultiItemEntity {
        private String addPersonCount;  // 增人数量
        private String addPersonFee;    // 增人费用
        private String amount;  // 订单总金额
        private String bookCount;   // 书籍数量
        private String bookFee; // 书籍费用
        private String createTime;  // 创建时间
        private String orderId; // 订单编号
        private String payPersonName;   // 支付者姓名
        private String refundId;    // 退款编号
        private String status;  // 状态 1:未支付 2:已支付 3:已退款 4 退款关闭 5：不允许退款(在支付之前)

        /**
         * A primitive int, so it is 0 until setItemType is called, with no null case to handle.
         */
        private int itemType;

        private String unifiedOrderId;  // 统一订单id

        public String getAddPersonCount() {
            return addPersonCount == null ? "" : addPersonCount;
        }

        public String getAddPersonFee() {
            return addPersonFee == null ? "" : addPersonFee;
        }

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getBookCount() {
            return bookCount == null ? "" : bookCount;
        }

        public String getBookFee() {
            return bookFee == null ? "" : bookFee;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getPayPersonName() {
            return payPersonName == null ? "" : payPersonName;
        }

        public String getRefundId() {
            return refundId == null ? "" : refundId;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getUnifiedOrderId() {
            return unifiedOrderId == null ? "" : unifiedOrderId;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
