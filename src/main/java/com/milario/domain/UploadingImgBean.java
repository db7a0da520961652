/*
 * Holds the record of one uploaded image as plain string fields, each read through a getter that
 * turns a missing value into an empty string, so callers never get null. Only userFileId can be
 * changed through this class, since no shown method sets any other field.
 */
package com.milario.domain;

public class UploadingImgBean {

    private String description;
    private String fileExtName;
    private String fileId;
    /**
     * Sizes, counts and timestamps are kept as text, so a caller doing arithmetic must parse them
     * and handle the empty case: with fileLength unset, getFileLength returns "" and
     * Integer.parseInt("") throws NumberFormatException.
     */
    private String fileLength;
    private String fileMd5;
    private String fileSize;
    private String fileType;
    private String key;
    private String lastUpdateTime;
    private String localFlag;
    private String photoName;
    private String refCount;
    private String remoteFlag;
    private String shootAddress;
    private String shootTime;
    private String status;
    private String thumbnailUrlLarge;
    private String thumbnailUrlMedium;
    private String thumbnailUrlSmall;
    private String url;
    private String userFileId;
    private String width;

    /**
     * Each getter below maps null to "", so an unset field and one set to an empty string look the
     * same to a caller.
     */
    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getFileExtName() {
        return fileExtName == null ? "" : fileExtName;
    }

    public String getFileId() {
        return fileId == null ? "" : fileId;
    }

    public String getFileLength() {
        return fileLength == null ? "" : fileLength;
    }

    public String getFileMd5() {
        return fileMd5 == null ? "" : fileMd5;
    }

    public String getFileSize() {
        return fileSize == null ? "" : fileSize;
    }

    public String getFileType() {
        return fileType == null ? "" : fileType;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime == null ? "" : lastUpdateTime;
    }

    public String getLocalFlag() {
        return localFlag == null ? "" : localFlag;
    }

    public String getPhotoName() {
        return photoName == null ? "" : photoName;
    }

    public String getRefCount() {
        return refCount == null ? "" : refCount;
    }

    public String getRemoteFlag() {
        return remoteFlag == null ? "" : remoteFlag;
    }

    public String getShootAddress() {
        return shootAddress == null ? "" : shootAddress;
    }

    public String getShootTime() {
        return shootTime == null ? "" : shootTime;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getThumbnailUrlLarge() {
        return thumbnailUrlLarge == null ? "" : thumbnailUrlLarge;
    }

    public String getThumbnailUrlMedium() {
        return thumbnailUrlMedium == null ? "" : thumbnailUrlMedium;
    }

    public String getThumbnailUrlSmall() {
        return thumbnailUrlSmall == null ? "" : thumbnailUrlSmall;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getUserFileId() {
        return userFileId == null ? "" : userFileId;
    }

    public String getWidth() {
        return width == null ? "" : width;
    }

    /**
     * This is the only mutator, and it stores the argument as given; if null is passed here, a
     * later getUserFileId call still returns "".
     */
    public void setUserFileId(String userFileId) {
        this.userFileId = userFileId;
    }
}
