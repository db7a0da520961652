/*
 * Holds the data of one finished album item: description entries, a local file, a style, a name, a
 * url and a creation time. The string getters return an empty string in place of null, and the
 * list getter returns an empty list in place of null.
 */
package com.bribevel.album.bean;

import com.login.model.ImageInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MakeAlbumBean {

    private List<ImageInfoBean> additionalInfo; //描述信息项

    private File file;//文件本地地址

    private String style;//风格样式

    private String name; //成品名字

    private String url;

    public long time;//制作时间

    public List<ImageInfoBean> getAdditionalInfo() {
        // The empty list is not stored in the field, so items added to it are lost until
        // setAdditionalInfo is called.
        return additionalInfo == null ? new ArrayList<>() : additionalInfo;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getStyle() {
        return style == null ? "" : style;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setAdditionalInfo(List<ImageInfoBean> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
