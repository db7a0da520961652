/*
 * Models a reply carrying a code, a message and a list of companies, each with an id, a name and
 * image entries; getters turn null into "" or an empty list.
 */
package com.galnero.org.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CompanyBean {
	private String code;
	public String getCode() {
		return code == null ? "" : code;
	}

	private String msg;
	public String getMsg() {
		return msg == null ? "" : msg;
	}

	private List<CompanyInfo> data;
	public List<CompanyInfo> getData() {
		// A new list is made on each call and never stored, so adding to it while data is null
		// changes nothing.
		return data == null ? new ArrayList<CompanyInfo>() : data;
	}

	public static class CompanyInfo {
		private String companyId;
		public String getCompanyId() {
			return companyId == null ? "" : companyId;
		}
		private String companyName;
		public String getCompanyName() {
			return companyName == null ? "" : companyName;
		}
		private List<ImageInfoBean> additionalInfo;
		public List<ImageInfoBean> getAdditionalInfo() {
			return additionalInfo == null? new ArrayList<ImageInfoBean>(): additionalInfo;
		}
	}
}
