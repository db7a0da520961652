/*
 * Holds a collection-detail result. CollectDetailBean wraps one DataBean, which carries the
 * collector's birthday, image and phone, a page count, and a map from string keys to lists of
 * DateBean rows. DateBean implements MultiItemEntity, so a multi-type adapter can pick a row
 * layout from itemType. The getters replace a null field with an empty string, map or bean, so
 * callers get no null values from them.
 */
package com.valtato.bean;

import android.util.ArrayMap;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CollectDetailBean {
    private DataBean data;

    /**
     * When data is null, each call builds a new DataBean and does not store it, so changes made to
     * the returned object are lost on the next call.
     */
    public DataBean getData() {
        if (data == null) {
            return new DataBean();
        }
        return data;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing CollectDetailBean;
     * getData can create one directly because it runs inside an instance.
     */
    public class DataBean {
        private ArrayMap<String, List<DateBean>> dateMap;
        private String totalPage;


        private String collectionBirthday;  // 收集者生日
        private String collectionImg;   // 收集者头像
        private String collectionTel;   // 收集者手机号

        public String getCollectionBirthday() {
            return collectionBirthday == null ? "" : collectionBirthday;
        }

        public String getCollectionImg() {
            return collectionImg == null ? "" : collectionImg;
        }

        public String getCollectionTel() {
            return collectionTel == null ? "" : collectionTel;
        }

        /**
         * A missing map gives a fresh empty ArrayMap that is not kept, so entries put into it
         * never reach this bean.
         */
        public ArrayMap<String, List<DateBean>> getDateMap() {
            return dateMap == null ? new ArrayMap<>() : dateMap;
        }

        public String getTotalPage() {
            return totalPage == null ? "" : totalPage;
        }
    }

    /**
     * This class is static, unlike DataBean, so rows can be created without an outer instance;
     * itemType is public and defaults to 0 until it is assigned.
     */
    public static class DateBean implements MultiItemEntity {
        public int itemType;    // 子布局类型
        private String date;    // 日期
        private String userFileId;


        private String createDate;
        private String detailIntegrity;
        private String personName;      // 该收集者姓名
        private String birthYear;   // 出生年
        private String tel; // 电话号码
        /*
        为空处理
         */

        public String getCreateDate() {
            return createDate == null ? "" : createDate;
        }
        public String getDate() {
            return date == null ? "" : date;
        }
        public String getDetailIntegrity() {
            return detailIntegrity == null ? "" : detailIntegrity;
        }
        @Override
        public int getItemType() {
            return itemType;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getbirthYear() {
            return birthYear == null ? "" : birthYear;
        }
        public String gettel() {
            return tel == null ? "" : tel;
        }
        public String getuserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        /**
         * Null is stored as the empty string, so getDate returns "" whether the date was unset or
         * cleared.
         */
        public void setDate(String date){
            this.date = date == null ? "" : date;
        }
    }
}
