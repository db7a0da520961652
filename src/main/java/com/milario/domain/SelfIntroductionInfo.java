/*
 * Response carrying a code, a message and one description wrapped in DataBean. getData builds a
 * new empty DataBean when none is held, so getData().getDescription() yields "" rather than
 * failing.
 */
package com.milario.domain;

public class SelfIntroductionInfo {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class DataBean {

        private String description;

        public String getDescription() {
            return description == null ? "" : description;
        }
    }
}
