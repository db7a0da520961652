/*
 * Holds a contact response: a code, a message and a DataBean. The DataBean has an organisation's
 * name, ids, create and update times, phone, address, email, a memberIds string and a list of
 * MapDean entries. Each MapDean entry has a position, a member name, a phone and ImageInfoBean
 * pictures. Every getter turns a null string into "" and a null list or data block into a new
 * empty one, so reads through getters never return null, though defaults built this way are not
 * kept in the bean.
 */
package com.milario.domain;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：联系我们
 */
public class ClanContactUsInfo {

    private String code;
    /**
     * Unlike the other fields, data is public, so outside code can read it directly and see null,
     * bypassing the default that getData() supplies.
     */
    public DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * This class is static nested, so a DataBean can be created without a ClanContactUsInfo
     * instance, while MapDean is an inner class and needs an enclosing instance.
     */
    public static class DataBean {

        private String createTime;
        private String orgId;
        private String lastUpdateTime;
        private String orgName;
        private String createUserId;
        private String updateUserId;
        private String tel;
        private String memberIds;
        private String address;
        private String email;
        private List<MapDean> lmap;

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime == null ? "" : lastUpdateTime;
        }

        public String getOrgName() {
            return orgName == null ? "" : orgName;
        }

        public String getCreateUserId() {
            return createUserId == null ? "" : createUserId;
        }

        public String getUpdateUserId() {
            return updateUserId == null ? "" : updateUserId;
        }

        public String getTel() {
            return tel == null ? "" : tel;
        }

        public String getMemberIds() {
            return memberIds == null ? "" : memberIds;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getEmail() {
            return email == null ? "" : email;
        }

        public List<MapDean> getLmap() {
            return lmap == null ? new ArrayList<>() : lmap;
        }


    }

    public class MapDean {

        private String gn;
        private String position;
        private String memberName;
        private String phone;
        /**
         * personUrl is also public; direct access skips the empty-list default of getPersonUrl().
         */
        public List<ImageInfoBean> personUrl;

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getPosition() {
            return position == null ? "" : position;
        }

        public String getMemberName() {
            return memberName == null ? "" : memberName;
        }

        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public List<ImageInfoBean> getPersonUrl() {
            return personUrl == null ? new ArrayList<>() : personUrl;
        }


    }
}
