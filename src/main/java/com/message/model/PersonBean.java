/*
 * Pairs a user id with an isRelative flag, both strings that read as "" when null; setters store
 * values as given, null included.
 */
package com.message.model;

public class PersonBean {

    private String isRelative;
    private String userId;

    public String getIsRelative() {
        return isRelative == null ? "" : isRelative;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setIsRelative(String isRelative) {
        this.isRelative = isRelative;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
