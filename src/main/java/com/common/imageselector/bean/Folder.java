package com.common.imageselector.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片所在的文件夹: 名字, 路径, 封面 (第一张图片) 和其中的图片.
 */
public class Folder implements Serializable {

    public String name;
    public String path;
    public Image cover;
    public List<Image> images = new ArrayList<>();

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
