/*
 * Holds a delete response: a code and a message, plus data with a count string and a list of photo
 * records. Each string getter turns a missing value into "", and each list getter turns a missing
 * list into a new empty list.
 */
package com.galnero.familyalbum.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DeleteBean {
    private String code;
    private String msg;
    private DeleteInfo data;

    public String getCode() {
        if (null == code) return "";
        return code;
    }

    /**
     * Unlike the other getters, this can return null, so callers must check it before reading the
     * count or the photos.
     */
    public DeleteInfo getData() {
        return data;
    }

    public String getMsg() {
        if (null == msg) return "";
        return msg;
    }

    public static class DeleteInfo {
        private String count;
        private List<DeleteInfoChild> photoList;

        /**
         * The count is kept as text, and a missing count reads as "" rather than "0", so numeric
         * parsing must handle the empty string.
         */
        public String getCount() {
            if (null == count) return "";
            return count;
        }

        public List<DeleteInfoChild> getPhotoList() {
            // The empty list is created fresh on each call and is not stored, so anything added to
            // it is lost.
            if (null == photoList) return new ArrayList<>();
            return photoList;
        }
    }

    public static class DeleteInfoChild {
        private List<ImageInfoBean> additionalInfo;
        private String createTime;
        private String createUserId;
        private String description;
        private String lastUpdateTime;
        private String photoAlbumId;
        private String photoId;
        private String photoName;
        private String shootAddress;
        private String shootTime;
        private String status;
        private String updateUserId;
        private String userFileId;

        /**
         * additionalInfo follows the same rule: a missing list gives a new empty list that is not
         * kept.
         */
        public List<ImageInfoBean> getAdditionalInfo() {
            if (null == additionalInfo) return new ArrayList<>();
            return additionalInfo;
        }

        public String getCreateTime() {
            if (null == createTime) return "";
            return createTime;
        }

        public String getCreateUserId() {
            if (null == createUserId) return "";
            return createUserId;
        }

        public String getDescription() {
            if (null == description) return "";
            return description;
        }

        public String getLastUpdateTime() {
            if (null == lastUpdateTime) return "";
            return lastUpdateTime;
        }

        public String getPhotoAlbumId() {
            if (null == photoAlbumId) return "";
            return photoAlbumId;
        }

        public String getPhotoId() {
            if (null == photoId) return "";
            return photoId;
        }

        public String getPhotoName() {
            if (null == photoName) return "";
            return photoName;
        }

        public String getShootAddress() {
            if (null == shootAddress) return "";
            return shootAddress;
        }

        public String getShootTime() {
            if (null == shootTime) return "";
            return shootTime;
        }

        public String getStatus() {
            if (null == status) return "";
            return status;
        }

        public String getUpdateUserId() {
            if (null == updateUserId) return "";
            return updateUserId;
        }

        public String getUserFileId() {
            if (null == userFileId) return "";
            return userFileId;
        }
    }
}
