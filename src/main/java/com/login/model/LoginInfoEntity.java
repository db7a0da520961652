/*
 * Login reply holding code, msg and a DataBean with an authorization string, stage, collection
 * flag and a LoginUser.
 */
package com.login.model;

import com.milario.domain.LoginUser;

public class LoginInfoEntity {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code== null?"":code;
    }

    public String getMsg() {
        return msg== null?"":msg;
    }

    /**
     * A null data gives a new, unstored DataBean on each call, so getData().getAuthorization()
     * yields "" instead of throwing; getUser() on that empty DataBean still returns null.
     */
    public DataBean getData() {
        return data== null?new DataBean():data;
    }


    public static class DataBean {
        private String isCollectionUser;
        private String authorization;
        private String stage;
        private LoginUser user;


        public String getAuthorization() {
            return authorization== null?"":authorization;
        }

        public String getIsCollectionUser() {
            return isCollectionUser== null?"":isCollectionUser;
        }

        public String getStage() {
            return stage== null?"":stage;
        }

        public LoginUser getUser() {
            return user;
        }

    }
}
