package com.draneto.image;

import android.graphics.Rect;

import com.liuzq.imagepreview.enitity.IThumbViewInfo;

/**
 * 聊天图片预览的一项: 图片地址和它在列表中的显示位置.
 */
public class UserViewInfo implements IThumbViewInfo {

    private final String url;
    private Rect bounds;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
