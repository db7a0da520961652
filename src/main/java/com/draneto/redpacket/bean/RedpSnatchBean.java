/*
 * Models a response made of a result code, a message and a SnatchInfo payload with totals and a
 * page of SnatchPersonInfo entries, one per grab of a red packet. Every String getter turns a null
 * field into "", and getList turns a null list into an empty one. getData alone can return null,
 * so check it before reading nested values. Counts and amounts all stay as text.
 */
package com.draneto.redpacket.bean;

import java.util.ArrayList;
import java.util.List;

public class RedpSnatchBean {
    private String code;
    private SnatchInfo data;
    private String msg;
    public String getCode() {
        return code== null ? "" :code;
    }
    /**
     * Returns the payload as stored, with no default, so this is null when no data was set.
     */
    public SnatchInfo getData() {
        return data;
    }
    public String getMsg() {
        return msg== null ? "" :msg;
    }

   /**
    * One grab record; only the two leaving-message fields can be changed after creation, through
    * their setters.
    */
   public static class SnatchPersonInfo{
        private String gender;
        private String grabTime;
        private String leavingMessage;
        private String leavingMessageFlag;
        private String lucky;
        private String message;
        private String money;
        private String personName;
        private String thumbnailUrlSmall;
        private String tradeId;//领取红包流水ID
        /**
         * getType maps a null type to "", which matches neither 0 nor 1, so a caller testing for
         * "0" or "1" sees a missing type as neither.
         */
        private String type;// 0抢自己的，1系统的

        public String getGender() {
            return gender== null ? "" :gender;
        }

        public String getGrabTime() {
            return grabTime== null ? "" :grabTime;
        }

        public String getLeavingMessage() {
            return leavingMessage== null ? "" :leavingMessage;
        }

        public String getLeavingMessageFlag() {
            return leavingMessageFlag== null ? "" :leavingMessageFlag;
        }

        public String getLucky() {
            return lucky== null ? "" :lucky;
        }

        public String getMessage() {
            return message== null ? "" :message;
        }

        public String getMoney() {
            return money== null ? "" :money;
        }

        public String getPersonName() {
            return personName== null ? "" :personName;
        }

        public String getThumbnailUrlSmall() {
            return thumbnailUrlSmall== null ? "" :thumbnailUrlSmall;
        }

        public String getTradeId() {
            return tradeId== null ? "" :tradeId;
        }

        public String getType() {
            return type== null ? "" :type;
        }

        public void setLeavingMessage(String leavingMessage) {
            this.leavingMessage = leavingMessage;
        }

        public void setLeavingMessageFlag(String leavingMessageFlag) {
            this.leavingMessageFlag = leavingMessageFlag;
        }
    }
    /**
     * Totals are held as Strings, so a missing value reads as "" and a numeric parse of it throws
     * NumberFormatException; check for empty before parsing.
     */
    public static class SnatchInfo{
        private String count;
        private String grabAmount;//领取金额
        private String grabCount;//成功领取总数
        private String isSelf;//是否自己发包 是1否0
        private List<SnatchPersonInfo> list;
        private String totalAmount;
        private String totalCount;
        private String totalPage;

        public String getCount() {
            return count== null ? "" :count;
        }

        public String getGrabAmount() {
            return grabAmount== null ? "" :grabAmount;
        }

        public String getGrabCount() {
            return grabCount== null ? "" :grabCount;
        }

        public String getIsSelf() {
            return isSelf== null ? "" :isSelf;
        }

        /**
         * A null list yields a new ArrayList on each call that is never stored back, so items
         * added to it are lost and two calls return different objects.
         */
        public List<SnatchPersonInfo> getList() {
            return list== null ? new ArrayList<>() :list;
        }

        public String getTotalAmount() {
            return totalAmount== null ? "" :totalAmount;
        }

        public String getTotalCount() {
            return totalCount== null ? "" :totalCount;
        }

        public String getTotalPage() {
            return totalPage== null ? "" :totalPage;
        }
    }

}
