/*
 * Describes album responses: a code and a message around PhotoAlbumInfo, which carries a count, a
 * page total and three lists of PhotoAlbum items. PhotoAlbum is one record type shared by albums,
 * videos, people and feature entries, so each kind fills its own group of fields and the others
 * read as empty. Getters replace a missing string with "" and a missing list with a new empty
 * list. Only some fields have setters. AlbumInfoBean wraps a single PhotoAlbum in the same
 * code-and-message shape.
 */
package com.galnero.familyalbum.model;

import com.login.model.ImageInfoBean;
import com.bribevel.addfriend.bean.CodeDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumEntity {

    private String code;
    private String msg;
    private PhotoAlbumInfo data;

    public String getMsg() {
        if (null == msg) return "";
        return msg;
    }

    public String getCode() {
        if (null == code) return "";
        return code;
    }

    /**
     * Returns null when data is absent, so callers must check before reading the lists.
     */
    public PhotoAlbumInfo getData() {
        return data;
    }

    /**
     * This class is declared inner, not static, like the two classes below it. Creating one with
     * new therefore needs an enclosing PhotoAlbumEntity instance.
     */
    public class AlbumInfoBean {
        private String code;
        private String msg;
        private PhotoAlbum data;

        public String getMsg() {
            if (null == msg) return "";
            return msg;
        }

        public String getCode() {
            if (null == code) return "";
            return code;
        }

        /**
         * May return null when no album was supplied.
         */
        public PhotoAlbum getData() {
            return data;
        }
    }

    public class PhotoAlbumInfo {
        private String count;
        private List<PhotoAlbum> photoAlbumList;
        private List<PhotoAlbum> videoList;
        private List<PhotoAlbum> list;
        private String totalPage;

        /**
         * A missing page total reads as "", so callers that parse it as a number must handle the
         * empty string.
         */
        public String getTotalPage() {
            if (null == totalPage) return "";
            return totalPage;
        }

        public String getCount() {
            // Unlike totalPage, a missing count reads as "0", so it still parses as a number.
            if (null == count) return "0";
            return count;
        }

        /**
         * Each of the three list getters returns a fresh, unstored empty list when its list is
         * missing, so adding to that result changes nothing here.
         */
        public List<PhotoAlbum> getList() {
            if (null == list) return new ArrayList<>();
            return list;
        }

        public List<PhotoAlbum> getPhotoAlbumList() {
            if (null == photoAlbumList) return new ArrayList<>();
            return photoAlbumList;
        }

        public List<PhotoAlbum> getVideoList() {
            if (null == videoList) return new ArrayList<>();
            return videoList;
        }
    }

    /**
     * This class is Serializable, so every field it holds, including the ImageInfoBean and
     * CodeDetail lists, must also be serializable for a write to succeed.
     */
    public class PhotoAlbum implements Serializable {
        // 公共参数开始
        private String photoAlbumId;
        private String userFileId;
        private List<ImageInfoBean> additionalInfo;
        private List<ImageInfoBean> headPicture;
        private String createTime;
        private String createUserId;
        private String description;
        private String status;
        private String lastUpdateTime;
        private List<ImageInfoBean> urlList;
        private String updateUserId;

        // 相册部分
        private String photoAlbumName;
        private String type;
        /**
         * count is a primitive int, so an unset value reads as 0 and needs no null fallback.
         */
        private int count;
        // 视频参数
        private String videoId;
        private String videoThumbnail;
        // 视频ITEM最后一次修改时间
        private String time;
        // 视频的名字
        private String videoName;
        private String videoTime;
        private String videoSize;

        // 相册部分
        // 所属人
        private String personName;
        private String personCode;
        private String style;

        // 主体部分
        private String userId;

        // 特征库
        private String thumbnailUrlSmall; // 缩略照
        private String gender;  // 性别
        private String genre;   // 年龄类别
        private String coverUserFileId;//封面ID

        // 临时暂存特征库中的特征值
        private List<CodeDetailBean.CodeDetail> personList;

        private List<String> typeList;
        private String backgroundMusic;
        private String shootAddress;
        private String shootTime;


        public String getBackgroundMusic() {
            if (null == backgroundMusic) return "";
            return backgroundMusic;
        }

        public String getVideoId() {
            if (null == videoId) return "";
            return videoId;
        }

        public String getShootAddress() {
            if (null == shootAddress) return "";
            return shootAddress;
        }

        public String getShootTime() {
            if (null == shootTime) return "";
            return shootTime;
        }

        /**
         * Setters exist only for backgroundMusic, videoName, typeList, personList, description,
         * count, additionalInfo and photoAlbumName. The other fields are read-only in this class.
         */
        public void setBackgroundMusic(String backgroundMusic) {
            this.backgroundMusic = backgroundMusic;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public void setTypeList(List<String> typeList) {
            this.typeList = typeList;
        }

        public List<String> getTypeList() {
            if (null == typeList) return new ArrayList<>();
            return typeList;
        }

        public List<CodeDetailBean.CodeDetail> getPersonList() {
            if (null == personList) return new ArrayList<>();
            return personList;
        }

        /**
         * Stores the given list as it is, and a null argument reads back as a new empty list from
         * getPersonList.
         */
        public void setPersonList(List<CodeDetailBean.CodeDetail> personList) {
            this.personList = personList;
        }

        public String getCoverUserFileId() {
            if (null == coverUserFileId) return "";
            return coverUserFileId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setAdditionalInfo(List<ImageInfoBean> additionalInfo) {
            this.additionalInfo = additionalInfo;
        }

        public void setPhotoAlbumName(String photoAlbumName) {
            this.photoAlbumName = photoAlbumName;
        }

        public String getUserId() {
            if (null == userId) return "";
            return userId;
        }

        public String getUserFileId() {
            if (null == userFileId) return "";
            return userFileId;
        }

        public String getPhotoAlbumId() {
            if (null == photoAlbumId) return "";
            return photoAlbumId;
        }

        public List<ImageInfoBean> getAdditionalInfo() {
            if (null == additionalInfo) return new ArrayList<>();
            return additionalInfo;
        }

        public List<ImageInfoBean> getUrlList() {
            if (null == urlList) return new ArrayList<>();
            return urlList;
        }

        public String getStyle() {
            if (null == style) return "";
            return style;
        }

        /**
         * videoTime and videoSize are kept as strings that read as "" when missing, so numeric use
         * must parse them and handle the empty case.
         */
        public String getVideoTime() {
            if (null == videoTime) return "";
            return videoTime;
        }

        public String getVideoSize() {
            if (null == videoSize) return "";
            return videoSize;
        }

        public String getVideoName() {
            if (null == videoName) return "";
            return videoName;
        }

        public String getPersonName() {
            if (null == personName) return "";
            return personName;
        }

        public String getPersonCode() {
            if (null == personCode) return "";
            return personCode;
        }

        public String getGender() {
            if (null == gender) return "";
            return gender;
        }

        public String getGenre() {
            if (null == genre) return "";
            return genre;
        }

        public String getDescription() {
            if (null == description) return "";
            return description;
        }

        public String getVideoThumbnail() {
            if (null == videoThumbnail) return "";
            return videoThumbnail;
        }

        public List<ImageInfoBean> getHeadPicture() {
            if (null == headPicture) return new ArrayList<>();
            return headPicture;
        }

        public int getCount() {
            return count;
        }

        public String getThumbnailUrlSmall() {
            if (null == thumbnailUrlSmall) return "";
            return thumbnailUrlSmall;
        }

        public String getPhotoAlbumName() {
            if (null == photoAlbumName) return "";
            return photoAlbumName;
        }

        public String getTime() {
            if (null == time) return "";
            return time;
        }

        public String getType() {
            if (null == type) return "";
            return type;
        }

        public String getCreateTime() {
            if (null == createTime) return "";
            return createTime;
        }

        public String getCreateUserId() {
            if (null == createUserId) return "";
            return createUserId;
        }

        public String getLastUpdateTime() {
            if (null == lastUpdateTime) return "";
            return lastUpdateTime;
        }

        public String getUpdateUserId() {
            if (null == updateUserId) return "";
            return updateUserId;
        }

        public String getStatus() {
            if (null == status) return "";
            return status;
        }
    }
}
