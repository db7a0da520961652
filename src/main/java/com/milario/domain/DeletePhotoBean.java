/*
 * Carries five string fields identifying a photo, album, user file, status and type, with setters
 * to fill them and getters that return "" for null; it implements Serializable with a fixed
 * version id.
 */
package com.milario.domain;

import java.io.Serializable;

public class DeletePhotoBean implements Serializable {

    /**
     * photoAlbumId : 110
     * photoId : 55
     * status : 0
     * type : everyDay 或 sign
     * userFileId : 100
     */

    private static final long serialVersionUID = 100 * 1000 * 1000;

    private String photoAlbumId;
    private String photoId;
    private String status;
    private String type;
    private String userFileId;

    public String getPhotoAlbumId() {
        return photoAlbumId == null ? "" : photoAlbumId;
    }

    public String getPhotoId() {
        return photoId == null ? "" : photoId;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getUserFileId() {
        return userFileId == null ? "" : userFileId;
    }

    public void setPhotoAlbumId(String photoAlbumId) {
        this.photoAlbumId = photoAlbumId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserFileId(String userFileId) {
        this.userFileId = userFileId;
    }

    /**
     * Returns 100 * 1000 * 1000, computed in int as 100000000 and widened to long; changing it
     * makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
