/*
 * Holds the status, type, file id and video id of one video. Setters store values as given, and
 * getters return "" in place of null, so setting null reads back as an empty string.
 */
package com.galnero.familyalbum.model;

public class DeleteVideo {
    private String status;
    private String type;
    private String userFileId;
    private String videoId;

    public String getStatus() {
        if (null == status) return "";
        return status;
    }

    public String getType() {
        if (null == type) return "";
        return type;
    }

    public String getUserFileId() {
        if (null == userFileId) return "";
        return userFileId;
    }

    public String getVideoId() {
        if (null == videoId) return "";
        return videoId;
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

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
