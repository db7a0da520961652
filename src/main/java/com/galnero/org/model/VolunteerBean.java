/*
 * Models a reply of a code, a message and a data block that groups volunteers: a page count, an
 * audit value, period entries with start, end and audit-trail fields, category entries with name,
 * value and id, and person entries that share a categoryId field with the category entries and
 * carry contact, position, sort and image lists. Each string getter returns "" for null and each
 * list getter a new empty list, while getData can return null.
 */
package com.galnero.org.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VolunteerBean {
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
		// Null when the reply held no data block; callers must check before reading the lists.
		return data;
	}

	public static class VolunteerInfo {
		private String totalPage;
		/**
		 * A number kept as text: an absent value reads as "", so Integer.parseInt(getTotalPage())
		 * would throw NumberFormatException; check isEmpty first.
		 */
		public String getTotalPage() {
			return totalPage == null ? "" : totalPage;
		}

		private String audit;
		public String getAudit() {
			return audit == null ? "" : audit;
		}

		private List<PeriodInfo> periodList;
		public List<PeriodInfo> getPeriodList() {
			// Each call with a null field builds a fresh list that is not kept, so two calls
			// return different objects and additions to either are dropped.
			return periodList == null ? new ArrayList<PeriodInfo>() : periodList;
		}

		private List<CategoryInfo> categoryList;
		public List<CategoryInfo> getCategoryList() {
			return categoryList == null ? new ArrayList<CategoryInfo>() : categoryList;
		}

		private List<PersonInfo> personList;
		public List<PersonInfo> getPersonList() {
			return personList == null ? new ArrayList<PersonInfo>() : personList;
		}
	}
	
	/**
	 * Times are held as strings with no parsing here, so any date format checks fall to the
	 * caller; missing values read as "".
	 */
	public static class PeriodInfo {
		private String startTime;
		public String getStartTime() {
			return startTime == null ? "" : startTime;
		}
		
		private String endTime;
		public String getEndTime() {
			return endTime == null ? "" : endTime;
		}
		
		private String periodName;
		public String getPeriodName() {
			return periodName == null ? "" : periodName;
		}
		
		private String createTime;
		public String getCreateTime() {
			return createTime == null ? "" : createTime;
		}
		
		private String lastUpdateTime;
		public String getLastUpdateTime() {
			return lastUpdateTime == null ? "" : lastUpdateTime;
		}
		
		private String createUserId;
		public String getCreateUserId() {
			return createUserId == null ? "" : createUserId;
		}
		
		private String periodId;
		public String getPeriodId() {
			return periodId == null ? "" : periodId;
		}
		
		private String updateUserId;
		public String getUpdateUserId() {
			return updateUserId == null ? "" : updateUserId;
		}
		
		private String orgId;
		public String getOrgId() {
			return orgId == null ? "" : orgId;
		}
	}
	
	/**
	 * categoryId here and in PersonInfo are both strings, so matching a person to a category means
	 * comparing with equals, and a person with no categoryId gives "" which matches only a
	 * category whose id is also missing.
	 */
	public static class CategoryInfo {
		private String categoryName;
		public String getCategoryName() {
			return categoryName == null ? "" : categoryName;
		}
		
		private String categoryValue;
		public String getCategoryValue() {
			return categoryValue == null ? "" : categoryValue;
		}
		
		private String categoryId;
		public String getCategoryId() {
			return categoryId == null ? "" : categoryId;
		}
	}

	/**
	 * Also used as the element type of VolunteerListBean.VolunteerInfo's list, so changes here
	 * affect both responses.
	 */
	public static class PersonInfo {
		private String clanVolunteerId;
		public String getClanVolunteerId() {
			return clanVolunteerId == null ? "" : clanVolunteerId;
		}

		private String categoryId;
		public String getCategoryId() {
			return categoryId == null ? "" : categoryId;
		}

		private String userId;
		public String getUserId() {
			return userId == null ? "" : userId;
		}

		private String position;// 职位
		public String getPosition() {
			return position == null ? "" : position;
		}

		/**
		 * sort is text, so ordering persons by it as strings puts "10" before "9"; parse to a
		 * number to order by value, guarding against "" first.
		 */
		private String sort;// 排序
		public String getSort() {
			return sort == null ? "" : sort;
		}

		private String personName;
		public String getPersonName() {
			return personName == null ? "" : personName;
		}

		private String gender;
		public String getGender() {
			return gender == null ? "" : gender;
		}

		private String companyAddress;// 企业驻地
		public String getCompanyAddress() {
			return companyAddress == null ? "" : companyAddress;
		}

		private String phone;
		public String getPhone() {
			return phone == null ? "" : phone;
		}

		private String memberName;
		public String getMemberName() {
			return memberName == null ? "" : memberName;
		}

		private String memberId;
		public String getMemberId() {
			return memberId == null ? "" : memberId;
		}

		private String orgId;
		public String getOrgId() {
			return orgId == null ? "" : orgId;
		}

		private String userFileId;// 头像地址
		public String getUserFileId() {
			return userFileId == null ? "" : userFileId;
		}

		private List<ImageInfoBean> personUrlList;
		public List<ImageInfoBean> getPersonUrlList() {
			return personUrlList == null ? new ArrayList<ImageInfoBean>() : personUrlList;
		}

		private List<ImageInfoBean> additionalInfo;
		public List<ImageInfoBean> getAdditionalInfo() {
			return additionalInfo == null ? new ArrayList<ImageInfoBean>() : additionalInfo;
		}

		private String nativePlace;
		public String getNativePlace() {
			return nativePlace == null ? "" : nativePlace;
		}

		// 奉献值
		private String contributionValue;
		/**
		 * contributionValue is text; "" when missing, so parse with a guard before summing.
		 */
		public String getContributionValue() {
			return contributionValue == null ? "" : contributionValue;
		}

		private String createTime;
		public String getCreateTime() {
			return createTime == null ? "" : createTime;
		}
	}
}
