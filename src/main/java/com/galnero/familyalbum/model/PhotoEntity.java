/*
 * Holds a photo list response: a code and a message around a count string and a list of photo
 * records. String getters return "" for null and list getters return a new empty list, while
 * getData can return null.
 */
package com.galnero.familyalbum.model;

import com.login.model.ImageInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoEntity {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        if (null == code) return "";
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        if (null == msg) return "";
        return msg;
    }

    public static class DataBean {
        private String count;
        private List<PhotoListBean> photoList;

        /**
         * A missing count reads as "", unlike PhotoAlbumInfo, which gives "0", so numeric parsing
         * must handle the empty string.
         */
        public String getCount() {
            if (null == count) return "";
            return count;
        }

        public List<PhotoListBean> getPhotoList() {
            if (null == photoList) return new ArrayList<>();
            return photoList;
        }
    }

    /**
     * Serializable with a fixed serialVersionUID, so serialized records stay readable while that
     * number is unchanged. Changing it makes older serialized records fail to load with
     * InvalidClassException.
     */
    public static class PhotoListBean implements Serializable {
        private static final long serialVersionUID = 10000000000L;
        /**
         * The ImageInfoBean elements must be serializable too for a record to be written.
         */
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
        private String updateUserId;
        private String userFileId;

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

        public String getUpdateUserId() {
            if (null == updateUserId) return "";
            return updateUserId;
        }

        public String getUserFileId() {
            if (null == userFileId) return "";
            return userFileId;
        }

        /**
         * Returns the same constant that Java serialization uses to match stored records to this
         * class.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }
    }
}
