/*
 * Holds a code, a message and a Token with an upload token and a task id, using empty-string and
 * new-Token fallbacks.
 */
package com.milario.bean;

/**
 * 上传文件、相片 token
 */
public class Success {

    private String code, msg;
    private Token data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public Token getData() {
        return data == null ? new Token() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class Token {

        private String uploadToken;

        private String uploadTaskId;

        public String getUploadTaskId() {
            return uploadTaskId == null ? "" : uploadTaskId;
        }

        public String getUploadToken() {
            return uploadToken == null ? "" : uploadToken;
        }

        /**
         * The only setter here; applied to the fresh fallback from getData, the change is not
         * kept.
         */
        public void setUploadToken(String uploadToken) {
            this.uploadToken = uploadToken;
        }
    }
}
