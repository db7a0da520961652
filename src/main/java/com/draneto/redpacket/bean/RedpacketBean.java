/*
 * Models a response with a result code, a message and a RedpacketInfo describing one red packet or
 * transfer, its sender and whether the current user can still grab it. Besides its text fields,
 * RedpacketInfo carries a chat message, a list adapter and a dialog type, read and written only
 * through their own getters and setters and given no null default. String getters return "" for
 * null; getData returns the stored payload, which may be null.
 */
package com.draneto.redpacket.bean;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public class RedpacketBean {
    private String code;
    private RedpacketInfo data;
    private String msg;

    public String getCode() {
        return code== null ? "" :code;
    }

    public RedpacketInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg== null ? "" :msg;
    }

    public static class RedpacketInfo{
        private String gn;//010红包 020转账
        private String chatId;//聊天ID
        private String count;//发包数量
        private String gender;//性别
        private String grabOrderId;//领取红包流水ID
        private String hasRedPacket;//是否有系统
        /**
         * Three states are read through getIsAlreadyGrab; a missing value reads as "" and matches
         * none of them.
         */
        private String isAlreadyGrab;// 0 未抢，1已抢，2已抢完
        /**
         * A null becomes "" in getIsTimeout, so comparing with "0" does not treat a missing value
         * as not timed out.
         */
        private String isTimeout;//否 1是 0
        private String message;// 留言甜蜜点
        private String money;//领取金额
        private String orderId;//红包流水ID
        private String personName;//发包人员姓名
        private String sign;//签名
        private String status;//是否所有包被抢完
        private String thumbnailUrlSmall;//头像
        private String type;// 0自己，1、系统
        /**
         * These three fields are not text: emMessage and adapter come back exactly as set,
         * possibly null, and dialogType is a primitive that reads 0 until setDialogType is called.
         */
        private EMMessage emMessage;
        private BaseAdapter adapter;
        private int dialogType;

        public BaseAdapter getAdapter() {
            return adapter;
        }

        public void setAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Among the text fields only chatId, gn and grabOrderId can be replaced after creation;
         * the other text fields have no setter in this class.
         */
        public String getChatId() {
            return chatId== null ? "" :chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getCount() {
            return count== null ? "" :count;
        }

        public int getDialogType() {
            return dialogType;
        }

        public void setDialogType(int dialogType) {
            this.dialogType = dialogType;
        }

        public EMMessage getEmMessage() {
            return emMessage;
        }

        public void setEmMessage(EMMessage emMessage) {
            this.emMessage = emMessage;
        }

        public String getGender() {
            return gender== null ? "" :gender;
        }

        public String getGn() {
            return gn== null ? "" :gn;
        }

        public void setGn(String gn) {
            this.gn = gn;
        }

        public String getGrabOrderId() {
            return grabOrderId== null ? "" :grabOrderId;
        }

        public void setGrabOrderId(String grabOrderId) {
            this.grabOrderId = grabOrderId;
        }

        public String getHasRedPacket() {
            return hasRedPacket== null ? "" :hasRedPacket;
        }

        public String getIsAlreadyGrab() {
            return isAlreadyGrab== null ? "" :isAlreadyGrab;
        }

        public String getIsTimeout() {
            return isTimeout== null ? "" :isTimeout;
        }

        public String getMessage() {
            return message== null ? "" :message;
        }

        public String getMoney() {
            return money== null ? "" :money;
        }

        public String getOrderId() {
            return orderId== null ? "" :orderId;
        }

        public String getPersonName() {
            return personName== null ? "" :personName;
        }

        public String getSign() {
            return sign== null ? "" :sign;
        }

        public String getStatus() {
            return status== null ? "" :status;
        }

        public String getThumbnailUrlSmall() {
            return thumbnailUrlSmall== null ? "" :thumbnailUrlSmall;
        }

        public String getType() {
            return type== null ? "" :type;
        }
    }
}
