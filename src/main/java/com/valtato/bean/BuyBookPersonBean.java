/*
 * Models a response listing people for a book purchase: a code and message plus a list of
 * PersonInfo. Each PersonInfo carries the person's names, lineage, gender, pay status, PayInfo fee
 * records, ChargeBean.FeeInfo book items and an optional AddBookInfo. PersonInfo implements
 * MultiItemEntity so a BaseQuickAdapter multi-type adapter can pick a layout from its item type.
 * All three types are Serializable, and most getters replace null with the empty string or an
 * empty list.
 */
package com.valtato.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyBookPersonBean implements Serializable {

    private String code;
    private String msg;
    private List<PersonInfo> data;


    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * A null list gives a new empty ArrayList on each call, so adding to the result does not
     * change this bean.
     */
    public List<PersonInfo> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Only gender, name, code, thumbnail, item type and the two book fields can be changed through
     * setters; the other fields can only be read through this API.
     */
    public static class PersonInfo implements MultiItemEntity, Serializable {
        private String userId;
        private String appellation;//称谓
        private String personName;    //人员名称
        private String fatherGender;    //父亲性别
        private String fatherName;    //父亲姓名
        private String grandFatherName;    //爷爷姓名
        private String gender;
        private String payStatus;
        private List<PayInfo> feeList;
        /**
         * Item type starts at 0 and is returned by getItemType, which a multi-item adapter uses to
         * choose the row layout; setItemType lets a caller switch a row to another layout.
         */
        private int itemType = 0;
        private String thumbnailUrlSmall;//头像
        private String clanPersonCode;
        private String payPersonName;//缴费人员姓名
        private ArrayList<ChargeBean.FeeInfo> clanBookList;
        /**
         * Unlike the other references, getAddBookInfo returns this field unchanged, so it stays
         * null until setAddBookInfo is called or the data supplies it.
         */
        private AddBookInfo addBookInfo;

        public AddBookInfo getAddBookInfo() {
            return addBookInfo;
        }

        public String getAppellation() {
            return appellation == null ? "" : appellation;
        }

        /**
         * Returns the stored list itself when set, so changes to it show up in this person; a null
         * field yields a fresh list that is not stored.
         */
        public ArrayList<ChargeBean.FeeInfo> getClanBookList() {
            return clanBookList == null ? new ArrayList<>() : clanBookList;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getFatherGender() {
            return fatherGender == null ? "" : fatherGender;
        }

        public String getFatherName() {
            return fatherName == null ? "" : fatherName;
        }

        public List<PayInfo> getFeeList() {
            return feeList == null ? new ArrayList<>() : feeList;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGrandFatherName() {
            return grandFatherName == null ? "" : grandFatherName;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getPayPersonName() {
            return payPersonName == null ? "" : payPersonName;
        }

        public String getPayStatus() {
            return payStatus == null ? "" : payStatus;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getThumbnailUrlSmall() {
            return thumbnailUrlSmall == null ? "" : thumbnailUrlSmall;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public void setAddBookInfo(AddBookInfo addBookInfo) {
            this.addBookInfo = addBookInfo;
        }

        public void setClanBookList(ArrayList<ChargeBean.FeeInfo> clanBookList) {
            this.clanBookList = clanBookList;
        }

        public void setClanPersonCode(String clanPersonCode) {
            this.clanPersonCode = clanPersonCode;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public void setThumbnailUrlSmall(String thumbnailUrlSmall) {
            this.thumbnailUrlSmall = thumbnailUrlSmall;
        }
    }

    /**
     * One fee record of a person. It has no setters and no constructor taking values, so its
     * fields are filled from outside these methods, and each getter maps null to the empty string.
     */
    public static class PayInfo implements Serializable {
        private String key;
        private String feeId;
        private String create_time;
        private String chargeId;
        private String chargeName;
        private String status;
        private String count;
        private String payUserId;

        public String getChargeId() {
            return chargeId == null ? "" : chargeId;
        }

        public String getChargeName() {
            return chargeName == null ? "" : chargeName;
        }

        public String getCount() {
            return count == null ? "" : count;
        }

        public String getCreate_time() {
            return create_time == null ? "" : create_time;
        }

        public String getFeeId() {
            return feeId == null ? "" : feeId;
        }

        public String getKey() {
            return key == null ? "" : key;
        }

        public String getPayPersonName() {
            return payPersonName == null ? "" : payPersonName;
        }

        public String getPayUserId() {
            return payUserId == null ? "" : payUserId;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        /**
         * Declared after the getters, but getPayPersonName reads it like any other field.
         */
        private String payPersonName;
    }
}
