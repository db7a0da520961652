/*
 * Describes one stored image file: its key, full URL, a default thumbnail URL and three sized
 * ones, a user file id and a width. Getters turn null into "", and only the large thumbnail has a
 * setter.
 */
package com.login.model;

import java.io.Serializable;

public class ImageInfoBean implements Serializable {
    private String fileType;
    private String key;
    private String thumbnailUrl;
    private String thumbnailUrlLarge;
    private String thumbnailUrlMedium;
    private String thumbnailUrlSmall;
    private String url;
    private String userFileId;
    /**
     * The width is text, so a caller needing a number must parse it and handle "".
     */
    private String width;

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl == null ? "" : thumbnailUrl;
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
     * The only setter, letting a caller replace the large thumbnail URL.
     */
    public void setThumbnailUrlLarge(String thumbnailUrlLarge) {
        this.thumbnailUrlLarge = thumbnailUrlLarge;
    }
}
