/*
 * Holds an identity card's back and front images as ImageInfoBean objects, plus a code and msg
 * that read as "" when null. getData, getBack and getFront return null when unset.
 */
package com.draneto.mywallet.bean;

import com.login.model.ImageInfoBean;

public class IdCardBean {
    private String code, msg;
    private IdCardInfo data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public IdCardInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class IdCardInfo {
        private ImageInfoBean back, front;

        public ImageInfoBean getBack() {
            return back;
        }

        public ImageInfoBean getFront() {
            return front;
        }
    }
}
