/*
 * Holds only a code and msg reply; both getters return an empty string for null.
 */
package com.draneto.mywallet.bean;

public class SavePayPassBean {

    /**
     * code : 1
     msg : 保存成功
     */

    private String code;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }
}
