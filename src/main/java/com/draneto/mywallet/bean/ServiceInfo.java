/*
 * Holds a service person's type, category and user id, with setters so callers can build or change
 * one. Each getter turns null into an empty string, so a field set to null reads back as an empty
 * string.
 */
package com.draneto.mywallet.bean;

/**
 * description 是否是服务人员
 **/
public class ServiceInfo {
    /**
     * servicePersonType	服务人员类别	true	string
     * serviceCategory	类别	true	string
     * userId	用户id	true	string
     */

    private String servicePersonType;
    private String serviceCategory;
    private String userId;

    public String getServiceCategory() {
        return serviceCategory == null ? "" : serviceCategory;
    }

    /**
     * Stores the value without any check, null included.
     */
    public void setServiceCategory(String serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public String getServicePersonType() {
        return servicePersonType == null ? "" : servicePersonType;
    }

    public void setServicePersonType(String servicePersonType) {
        this.servicePersonType = servicePersonType;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
