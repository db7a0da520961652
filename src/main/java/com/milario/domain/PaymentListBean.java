/*
 * Holds a payment list response: a code, a message and a list of DataBean charge rows describing
 * the person charged, the payer and the pay status. Rows implement MultiItemEntity, so a
 * multi-type adapter can read getItemType to choose a layout, and isCheck keeps a selection flag
 * per row. Every class here is Serializable, so Java serialization can write the whole response
 * with its nested rows. No getter returns null: strings default to empty, the amount to "0.00" and
 * the list to a new empty ArrayList.
 */
package com.milario.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：缴费列表
 */
public class PaymentListBean implements Serializable {

    private String code;
    private List<DataBean> data;
    private String msg;

    public String getCode() {
        return (code == null) ? "" : code;
    }

    public List<DataBean> getData() {
        // When data is null, each call returns a different new empty list, so rows added to that
        // list are not kept in this object.
        return (data == null) ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return (msg == null) ? "" : msg;
    }

    public static class DataBean implements MultiItemEntity, Serializable {

        private String amount;
        private String appellation;
        private String chargeId;
        private String chargeName;
        private String clanPersonCode;
        private String fatherGender;
        private String fatherName;
        private String gender;
        private String grandFatherName;
        private String isAlive;
        private String isSelectMainMate;
        private String mate;
        private String nodeType;
        private String payPersonName;
        private String payStatus;
        private String personName;
        private String thumbnailUrlSmall;
        private String userId;
        /**
         * Selection state that stays false until setCheck(true). Only isCheck and setCheck touch
         * it.
         */
        private boolean isCheck;
        /**
         * Starts at 0. setItemType can change it, for example so that some rows get a different
         * layout.
         */
        private int itemType = 0;

        public String getAmount() {
            // A null amount reads as "0.00" rather than as an empty string, so it can still be
            // shown or parsed as a number. A present but empty string is returned unchanged.
            return (amount == null) ? "0.00" : amount;
        }

        public String getAppellation() {
            return (appellation == null) ? "" : appellation;
        }

        public String getChargeId() {
            return (chargeId == null) ? "" : chargeId;
        }

        public String getChargeName() {
            return (chargeName == null) ? "" : chargeName;
        }

        public String getClanPersonCode() {
            return (clanPersonCode == null) ? "" : clanPersonCode;
        }

        public String getFatherGender() {
            return (fatherGender == null) ? "" : fatherGender;
        }

        public String getFatherName() {
            return (fatherName == null) ? "" : fatherName;
        }

        public String getGender() {
            return (gender == null) ? "" : gender;
        }

        public String getGrandFatherName() {
            return (grandFatherName == null) ? "" : grandFatherName;
        }

        public String getIsAlive() {
            return (isAlive == null) ? "" : isAlive;
        }

        public String getIsSelectMainMate() {
            return (isSelectMainMate == null) ? "" : isSelectMainMate;
        }

        @Override
        public int getItemType() {
            return this.itemType;
        }

        public String getMate() {
            return (mate == null) ? "" : mate;
        }

        public String getNodeType() {
            return (nodeType == null) ? "" : nodeType;
        }

        public String getPayPersonName() {
            return (payPersonName == null) ? "" : payPersonName;
        }

        public String getPayStatus() {
            return (payStatus == null) ? "" : payStatus;
        }

        public String getPersonName() {
            return (personName == null) ? "" : personName;
        }

        public String getThumbnailUrlSmall() {
            return (thumbnailUrlSmall == null) ? "" : thumbnailUrlSmall;
        }

        public String getUserId() {
            return (userId == null) ? "" : userId;
        }

        public boolean isCheck() {
            return this.isCheck;
        }

        /**
         * Only some fields have setters, so rows built in code can set the amount, charge, person,
         * gender, thumbnail and item type. Every other field keeps its default and reads back as
         * an empty string.
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setChargeId(String chargeId) {
            this.chargeId = chargeId;
        }

        public void setChargeName(String chargeName) {
            this.chargeName = chargeName;
        }

        /**
         * Changes only this row's flag; no other row's flag is cleared here.
         */
        public void setCheck(boolean check) {
            isCheck = check;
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
}
