/*
 * Pairs a code and message with one ImageInfoBean; a null data field yields a new ImageInfoBean on
 * each call rather than null.
 */
package com.milario.bean;

import com.login.model.ImageInfoBean;

public class ImageTongBean {

    private String code, msg;
    private ImageInfoBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public ImageInfoBean getData() {
        return data == null ? new ImageInfoBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }
}
