/*
 * Models a reply of a code, a mag text and a list of organisations with id, name, surname id,
 * address and contribution flag; each getter maps null to "" or an empty list.
 */
package com.galnero.org.model;

import java.util.ArrayList;
import java.util.List;

public class DefaultOrgBean {
	private String code;
	public String getCode() {
		return code == null ? "" : code;
	}
	
	private String mag;
	public String getMag() {
		return mag == null ? "" : mag;
	}
	
	private List<DefaultOrgInfo> data;
	public List<DefaultOrgInfo> getData() {
		return data == null ? new ArrayList<DefaultOrgInfo>() : data;
	}
	
	/**
	 * Being a non-static inner class, each instance is tied to an enclosing DefaultOrgBean and
	 * cannot be created without one.
	 */
	public class DefaultOrgInfo {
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
