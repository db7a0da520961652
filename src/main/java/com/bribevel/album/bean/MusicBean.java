package com.bribevel.album.bean;

import java.io.Serializable;

/**
 * 背景音乐文件: 文件名和本地路径.
 */
public class MusicBean implements Serializable {

    private String musicName;
    private String musicPath;

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }
}
