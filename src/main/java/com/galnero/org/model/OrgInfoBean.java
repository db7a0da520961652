/*
 * Models a reply of a code, a mag text and one organisation record with id, name, surname id,
 * address and contribution flag; string getters map null to "".
 */
package com.galnero.org.model;

public class OrgInfoBean {
	private String code;
	public String getCode() {
		return code == null ? "" : code;
	}

	private String mag;
	public String getMag() {
		return mag == null ? "" : mag;
	}

	private OrgInfo data;
	public OrgInfo getData() {
		// May return null, unlike the string getters; check before use.
		return data;
	}

	public class OrgInfo {
		private String orgId;
		public String getOrgId() {
			return orgId == null ? "" : orgId;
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
