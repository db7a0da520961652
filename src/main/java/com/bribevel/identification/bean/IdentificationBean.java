/*
 * Holds the response for an identification lookup: a code, a message and a list of person records.
 * Every getter except the list's own elements replaces null with "" or with an empty list, so
 * callers can use results without null checks.
 */
package com.bribevel.identification.bean;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class IdentificationBean {
  private String code;
  private String msg;
  private List<DataBean> data;

  public String getCode() {
    return code != null ? code : "";
  }

  public List<DataBean> getData() {
    return data != null ? data : new ArrayList<>();
  }

  public String getMsg() {
    return msg != null ? msg : "";
  }

  /**
   * DataBean is a non-static inner class, so each instance holds a reference to an enclosing
   * IdentificationBean, and creating one outside that class requires an outer instance.
   */
  public class DataBean {
    private String gn;
    private String phone;
    private String tel;
    private String gender;
    private String personName;
    private String isFamilyAdmin;
    private String appellation;
    private String clanPersonCode;
    private String userId;
    private String userFileId;
    private List<ImageInfoBean> additionalInfo;

    public List<ImageInfoBean> getAdditionalInfo() {
      // When the field is null, each call returns a fresh empty list, so items added to the result
      // are not kept by the bean.
      return additionalInfo != null ? additionalInfo : new ArrayList<>();
    }

    public String getAppellation() {
      return appellation != null ? appellation : "";
    }

    public String getClanPersonCode() {
      return clanPersonCode != null ? clanPersonCode : "";
    }

    public String getGender() {
      return gender != null ? gender : "";
    }

    public String getGn() {
      return gn != null ? gn : "";
    }

    public String getIsFamilyAdmin() {
      return isFamilyAdmin != null ? isFamilyAdmin : "";
    }

    public String getPersonName() {
      return personName != null ? personName : "";
    }

    public String getPhone() {
      return phone != null ? phone : "";
    }

    public String getTel() {
      return tel != null ? tel : "";
    }

    public String getUserFileId() {
      return userFileId != null ? userFileId : "";
    }

    public String getUserId() {
      return userId != null ? userId : "";
    }
  }
}
