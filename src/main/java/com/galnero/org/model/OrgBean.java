/*
 * Models a paged reply: a code, a message and a data block with a total page count and a list of
 * organisations, each carrying isDefault and isMate flags as text besides id, name, surname id,
 * address and contribution flag.
 */
package com.galnero.org.model;

import java.util.ArrayList;
import java.util.List;

public class OrgBean {
	private String code;
	public String getCode() {
		return code == null ? "" : code;
	}

	private String msg;
	public String getMsg() {
		return msg == null ? "" : msg;
	}

	private MyOrgInfos data;
	/**
	 * Returns null when no data block was set, so check it before calling getTotalPage or
	 * getOrgList.
	 */
	public MyOrgInfos getData() {
		return data;
	}

	public static class MyOrgInfos {
		private String totalPage;
		/**
		 * Absent, this reads as "", which Integer.parseInt rejects.
		 */
		public String getTotalPage() {
			return totalPage == null ? "" : totalPage;
		}

		private List<MyOrgInfo> orgList;
		public List<MyOrgInfo> getOrgList() {
			return orgList == null ? new ArrayList<MyOrgInfo>() : orgList;
		}
	}

	public static class MyOrgInfo {
		private String orgId;
		public String getOrgId() {
			return orgId == null ? "" : orgId;
		}

		private String isDefault;
		public String getIsDefault() {
			return isDefault == null ? "" : isDefault;
		}

		private String isMate;
		public String getIsMate() {
			return isMate == null ? "" : isMate;
		}

		private String orgName;
		public String getOrgName() {
			return orgName == null ? "" : orgName;
		}

		private String surnameId;
		public String getSurnameId() {
			return surnameId == null ? "" : surnameId;
		}

		private String address;
		public String getAddress() {
			return address == null ? "" : address;
		}

		private String contributionFlag;
		public String getContributionFlag() {
			return contributionFlag == null ? "" : contributionFlag;
		}
	}
}
