/*
 * Describes one collector entry and is Serializable, so it can be passed on whole. Only isSelect
 * has a setter; the other fields are read through getters that turn null into "".
 */
package com.valtato.bean;

import java.io.Serializable;

public class CollectPersonBean implements Serializable {
    private String collectionId;
    private String isSelect;    // 是否被勾选 1 ：勾选状态   0 未勾选
    private String personName;  // 收集者姓名
    private String serviceType;
    private String taskPersonName;
    private String taskPersonType; // 类型 1：上传项  2 ：收集者自身信息
    private String tel;    // 收集者电话号码
    private String userId;

    public String getCollectionId() {
        return collectionId == null ? "" : collectionId;
    }

    /**
     * Null defaults to "0", which the field comment marks as unchecked, so an entry with no value
     * starts unselected.
     */
    public String getIsSelect() {
        return isSelect == null ? "0" : isSelect;
    }

    public String getPersonName() {
        return personName == null ? "" : personName;
    }

    public String getServiceType() {
        return serviceType == null ? "" : serviceType;
    }

    public String getTaskPersonName() {
        return taskPersonName == null ? "" : taskPersonName;
    }

    public String getTaskPersonType() {
        return taskPersonType == null ? "" : taskPersonType;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }


    public String getUserId() {
        return userId == null ? "" : userId;
    }

    /**
     * A null stored here is read back as "0" by getIsSelect.
     */
    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
