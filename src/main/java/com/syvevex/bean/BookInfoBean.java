/*
 * Models a response whose data object pairs one group record with a list of book records and a
 * lock permission flag. The outer wrapper and the group record have no setters, so their fields
 * hold only what is written into them from outside the class, for example by reflection. String
 * getters map null to an empty string and list getters to a new empty ArrayList, but getData and
 * getEbookGroup can still return null, so callers must check them before reading nested values.
 * BookInfo alone has setters and is Serializable.
 */
package com.syvevex.bean;

import com.login.model.ImageInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookInfoBean {

    /**
     * No setters exist for code, msg or data; they stay null unless filled from outside the class,
     * and the getters hide null only for code and msg.
     */
    private String code;
    private String msg;
    private BookInfoBeans data;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Unlike the other getters this one has no fallback: with no data the result is null, and
     * chaining getEbookList on it throws NullPointerException.
     */
    public BookInfoBeans getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class BookInfoBeans {

        /**
         * A primitive, so it reads false whenever it was never set.
         */
        private boolean lockPermission;//锁册权限
        private BookInfoGroup ebookGroup;
        private List<BookInfo> ebookList;

        /**
         * May return null, in contrast to the list getter below.
         */
        public BookInfoGroup getEbookGroup() {
            return ebookGroup;
        }

        /**
         * A missing list gives a new empty ArrayList per call, so adding to the result does not
         * change this object; a list that is present is returned itself, not copied.
         */
        public List<BookInfo> getEbookList() {
            return ebookList == null ? new ArrayList<>() : ebookList;
        }

        public boolean isLockPermission() {
            return lockPermission;
        }
    }

    /**
     * Group-level record in which every field is a String, including ones whose names suggest
     * numbers or times such as ebookNum and createTime, and every getter maps null to ""; callers
     * needing numbers must parse them and treat "" as missing.
     */
    public static class BookInfoGroup {

        private String regionId;
        private String ebookGroupId;
        private String regionName;
        private String createTime;
        private String editor;
        private String importStatus;
        private String ebookGroupName;
        private String lastUpdateTime;
        private String createUserId;
        private String countyRegionId;
        private String phone;
        private String lockStatus;
        private String admin;
        private String ebookNum;
        private String surname;
        private String ebookGroupType;
        private String status;
        private String updateUserId;
        private String version;

        public String getAdmin() {
            return admin == null ? "" : admin;
        }

        public String getCountyRegionId() {
            return countyRegionId == null ? "" : countyRegionId;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getCreateUserId() {
            return createUserId == null ? "" : createUserId;
        }

        public String getEbookGroupId() {
            return ebookGroupId == null ? "" : ebookGroupId;
        }

        public String getEbookGroupName() {
            return ebookGroupName == null ? "" : ebookGroupName;
        }

        public String getEbookGroupType() {
            return ebookGroupType == null ? "" : ebookGroupType;
        }

        /**
         * Returned as text; parsing it with Integer.parseInt throws NumberFormatException when the
         * field was null, because the getter then yields "".
         */
        public String getEbookNum() {
            return ebookNum == null ? "" : ebookNum;
        }

        public String getEditor() {
            return editor == null ? "" : editor;
        }

        public String getImportStatus() {
            return importStatus == null ? "" : importStatus;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime == null ? "" : lastUpdateTime;
        }

        public String getLockStatus() {
            return lockStatus == null ? "" : lockStatus;
        }

        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getRegionName() {
            return regionName == null ? "" : regionName;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getSurname() {
            return surname == null ? "" : surname;
        }

        public String getUpdateUserId() {
            return updateUserId == null ? "" : updateUserId;
        }

        public String getVersion() {
            return version == null ? "" : version;
        }
    }

    /**
     * Per-book record, Serializable and the only type in this file with setters, so callers can
     * build or alter entries; completionRate and additionalInfo have no setters and keep the
     * values written from outside.
     */
    public static class BookInfo implements Serializable {

        private String bodyPage;
        private String completionRate;
        private String createTime;
        private String createUserId;
        private String directoryPage;
        private String ebookGroupId;
        private String ebookId;
        private String ebookName;
        private String frontPage;
        private String lastUpdateTime;
        private String sort;
        private String status;
        private String totalPage;
        private String updateUserId;
        private String ebookSn;
        private String userFileId;
        private List<ImageInfoBean> additionalInfo;

        /**
         * Returns the stored list itself when present, so changes to it affect this record; when
         * absent a new empty list is returned each time.
         */
        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getBodyPage() {
            return bodyPage == null ? "" : bodyPage;
        }

        public String getCompletionRate() {
            return completionRate == null ? "" : completionRate;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getCreateUserId() {
            return createUserId == null ? "" : createUserId;
        }

        public String getDirectoryPage() {
            return directoryPage == null ? "" : directoryPage;
        }

        public String getEbookGroupId() {
            return ebookGroupId == null ? "" : ebookGroupId;
        }

        public String getEbookId() {
            return ebookId == null ? "" : ebookId;
        }

        public String getEbookName() {
            return ebookName == null ? "" : ebookName;
        }

        public String getFrontPage() {
            return frontPage == null ? "" : frontPage;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime == null ? "" : lastUpdateTime;
        }

        public String getSort() {
            return sort == null ? "" : sort;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        /**
         * totalPage, bodyPage, frontPage and directoryPage are strings; numeric use needs parsing,
         * and "" signals an absent field.
         */
        public String getTotalPage() {
            return totalPage == null ? "" : totalPage;
        }

        public String getUpdateUserId() {
            return updateUserId == null ? "" : updateUserId;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        /**
         * Setters store the argument as given, null included; a later getter call then turns that
         * null into "".
         */
        public void setBodyPage(String bodyPage) {
            this.bodyPage = bodyPage;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setDirectoryPage(String directoryPage) {
            this.directoryPage = directoryPage;
        }

        public void setEbookGroupId(String ebookGroupId) {
            this.ebookGroupId = ebookGroupId;
        }

        public void setEbookId(String ebookId) {
            this.ebookId = ebookId;
        }

        public void setEbookName(String ebookName) {
            this.ebookName = ebookName;
        }

        public void setFrontPage(String frontPage) {
            this.frontPage = frontPage;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        /**
         * sort is a String, so ordering records by it compares text: "10" sorts before "9" unless
         * it is parsed first.
         */
        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setUserFileId(String userFileId) {
            this.userFileId = userFileId;
        }
    }
}
