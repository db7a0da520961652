/*
 * Models a reply of a code, a message and a data block holding a count and a list of
 * VolunteerBean.PersonInfo entries; count is text reading "" when missing, and getData returns
 * null when absent.
 */
package com.galnero.org.model;

import java.util.ArrayList;
import java.util.List;

public class VolunteerListBean {
	private String code;
	public String getCode() {
		return code == null ? "" : code;
	}

	private String msg;
	public String getMsg() {
		return msg == null ? "" : msg;
	}

	private VolunteerInfo data;
	public VolunteerInfo getData() {
		return data;
	}

	public static class VolunteerInfo {
		private String count;
		public String getCount() {
			return count == null ? "" : count;
		}

		private List<VolunteerBean.PersonInfo> list;
		public List<VolunteerBean.PersonInfo> getList() {
			return list == null ? new ArrayList<VolunteerBean.PersonInfo>() : list;
		}
	}
}
