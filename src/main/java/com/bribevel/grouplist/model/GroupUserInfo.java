/*
 * Wraps a status code, a message and a page of group users: one owner, a member list and a total
 * page count. getData and getOwner return raw fields and may be null. The other getters replace
 * null with a default.
 */
package com.bribevel.grouplist.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GroupUserInfo {

    private String code;
    private String msg;
    /**
     * Refers to the nested GroupUserInfo.GroupInfoBean, which inside this class shadows the
     * top-level GroupInfoBean of the same package.
     */
    private GroupInfoBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public GroupInfoBean getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class GroupInfoBean {

        private String totalPage;
        private GroupBean owner;
        private List<GroupBean> member;

        public List<GroupBean> getMember() {
            return member == null ? new ArrayList<>() : member;
        }

        public GroupBean getOwner() {
            return owner;
        }

        public String getTotalPage() {
            // Defaults to "0" rather than "", so Integer.parseInt on a missing total page gives 0
            // instead of throwing.
            return totalPage == null ? "0" : totalPage;
        }
    }

    /**
     * Shared shape for the owner and for each member entry.
     */
    public static class GroupBean {

        private String gender;
        private String gn;
        private String personCode;
        private String userFileId;
        private String occupation;
        private String personName;
        private String regionName;
        private List<ImageInfoBean> urlList;

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getOccupation() {
            return occupation == null ? "" : occupation;
        }

        public String getPersonCode() {
            return personCode == null ? "" : personCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getRegionName() {
            return regionName == null ? "" : regionName;
        }

        public List<ImageInfoBean> getUrlList() {
            return urlList == null ? new ArrayList<>() : urlList;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }
    }
}
