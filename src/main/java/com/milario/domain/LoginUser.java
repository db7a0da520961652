/*
 * Holds the fields of a logged-in user, among them phone, user name, tree code and permissions,
 * type, user id, person code and two password strings. It has only getters, each returning an
 * empty string in place of null, and no constructor or setters that fill the fields.
 */
package com.milario.domain;

public class LoginUser {

    private String tel;
    private String gn;
    private String userName;
    private String treePermissions;
    private String treeCode;
    private String password;
    private String type;
    private String userId;
    private String imPassword;
    private String personCode;

    /**
     * Returning "" for null means an unset field and one set to an empty string cannot be told
     * apart through these getters.
     */
    public String getGn() {
        return gn == null ? "" : gn;
    }

    public String getImPassword() {
        return imPassword == null ? "" : imPassword;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public String getPersonCode() {
        return personCode == null ? "" : personCode;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public String getTreeCode() {
        return treeCode == null ? "" : treeCode;
    }

    public String getTreePermissions() {
        return treePermissions == null ? "" : treePermissions;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }
}
