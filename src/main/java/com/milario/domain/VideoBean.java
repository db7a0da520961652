/*
 * Wraps a video-list response of code, message and a data part holding a count and a list of
 * PhotoAlbumEntity.PhotoAlbum, and its getters return "", a new DataBean or an empty list in place
 * of null.
 */
package com.milario.domain;

import com.galnero.familyalbum.model.PhotoAlbumEntity;

import java.util.ArrayList;
import java.util.List;

public class VideoBean {

    private String code;

    public String getCode() {
        return code == null ? "" : code;
    }

    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class DataBean {
        private int count;
        private List<PhotoAlbumEntity.PhotoAlbum> videoList;

        public int getCount() {
            return count;
        }

        public List<PhotoAlbumEntity.PhotoAlbum> getVideoList() {
            return videoList == null ? new ArrayList<PhotoAlbumEntity.PhotoAlbum>() : videoList;
        }
    }
}
