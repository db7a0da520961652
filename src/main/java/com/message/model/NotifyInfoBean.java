/*
 * Models a paged notification response: the outer bean wraps NotifyInfos, which holds one
 * NotifyInfoMsg with page values and a list of NotifyInfo items, each optionally carrying a
 * NotifyParams object and a list of ImageInfoBean attachments. Reading a message means walking
 * getData, getMsg, getMsgList and then getParams, and only getData, getMsg and getParams can
 * return null on that path. String getters replace null with "", except the two page getters,
 * which replace it with "0". Status is the one value that can be changed after the object is
 * filled.
 */
package com.message.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class NotifyInfoBean {

    /**
     * None of the outer fields has a setter, so they can be filled only by reflection-based
     * mapping or by code inside this class.
     */
    private String code;
    private NotifyInfos data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Returned as stored and may be null, unlike the string getters beside it.
     */
    public NotifyInfos getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Single-field wrapper whose msg may be null, so check it before calling getMsgList.
     */
    public static class NotifyInfos {
        private NotifyInfoMsg msg;

        public NotifyInfoMsg getMsg() {
            return msg;
        }
    }

    public static class NotifyInfoMsg {
        private String pageNum;
        private String totalPage;
        private List<NotifyInfo> msgList;

        /**
         * A null list yields a fresh empty list on each call that is not stored back, so adding to
         * the result leaves the bean unchanged; iterate it, don't build on it.
         */
        public List<NotifyInfo> getMsgList() {
            return msgList == null ? new ArrayList<>() : msgList;
        }

        /**
         * Falls back to "0" rather than "", so Integer.parseInt(getPageNum()) gives 0 for an
         * absent value instead of throwing NumberFormatException; for example pageNum null and
         * totalPage "3" parse to 0 and 3.
         */
        public String getPageNum() {
            return pageNum == null ? "0" : pageNum;
        }

        public String getTotalPage() {
            return totalPage == null ? "0" : totalPage;
        }
    }

    /**
     * One notification item; every string getter maps null to "", the attachment list getter maps
     * null to a new empty list, and getParams alone returns its value unchanged.
     */
    public static class NotifyInfo {
        private NotifyParams params;
        private String msgType;
        private String status;
        private String msgId;
        private String gender;
        private String userFileId;
        private String createTime;
        private String createPersonUrl;
        private String msgContent;
        private List<ImageInfoBean> additionalInfo;
        private String createUserId;
        private String title;
        private String createPersonName;

        /**
         * Same rule as getMsgList: the empty list made for null is not kept.
         */
        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getCreatePersonName() {
            return createPersonName == null ? "" : createPersonName;
        }

        public String getCreatePersonUrl() {
            return createPersonUrl == null ? "" : createPersonUrl;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getCreateUserId() {
            return createUserId == null ? "" : createUserId;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getMsgContent() {
            return msgContent == null ? "" : msgContent;
        }

        public String getMsgId() {
            return msgId == null ? "" : msgId;
        }

        public String getMsgType() {
            return msgType == null ? "" : msgType;
        }

        /**
         * May be null; every NotifyParams getter is null-safe but the object itself is not.
         */
        public NotifyParams getParams() {
            return params;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        /**
         * The only setter in this file, so status is the one field callers can change after the
         * item is built; passing null makes getStatus return "" again.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Flat set of string values with a getter for each field and no setters; each getter maps null
     * to "", so an absent value and an empty one read the same.
     */
    public static class NotifyParams {
        private String slaveTreeCode;
        private String inviteUserId;
        private String isDeduction;
        /**
         * amount is a string, so parse it before doing arithmetic; an absent amount reads as ""
         * and makes Double.parseDouble throw NumberFormatException.
         */
        private String amount;
        private String modifyId;
        private String bizType;
        private String treeCode;
        private String tel;
        private String groupId;
        private String beInvitedUserId;
        private String day;
        private String clanPersonCode;
        private String slaveCode;
        private String treeOwner;
        private String payWay;
        private String masterCode;
        private String slaveTreeGn;
        private String slaveMateCode;
        private String content;
        private String bizName;
        private String gn;
        private String text;
        private String masterMateCode;
        private String nickName;
        private String remark;
        private String masterTreeCode;
        private String personCode;
        private String personName;
        private String orderId;
        private String gender;

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getBeInvitedUserId() {
            return beInvitedUserId == null ? "" : beInvitedUserId;
        }

        public String getBizName() {
            return bizName == null ? "" : bizName;
        }

        public String getBizType() {
            return bizType == null ? "" : bizType;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getDay() {
            return day == null ? "" : day;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getGroupId() {
            return groupId == null ? "" : groupId;
        }

        public String getInviteUserId() {
            return inviteUserId == null ? "" : inviteUserId;
        }

        public String getIsDeduction() {
            return isDeduction == null ? "" : isDeduction;
        }

        public String getMasterCode() {
            return masterCode == null ? "" : masterCode;
        }

        public String getMasterMateCode() {
            return masterMateCode == null ? "" : masterMateCode;
        }

        public String getMasterTreeCode() {
            return masterTreeCode == null ? "" : masterTreeCode;
        }

        public String getModifyId() {
            return modifyId == null ? "" : modifyId;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getPayWay() {
            return payWay == null ? "" : payWay;
        }

        public String getPersonCode() {
            return personCode == null ? "" : personCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public String getSlaveCode() {
            return slaveCode == null ? "" : slaveCode;
        }

        public String getSlaveMateCode() {
            return slaveMateCode == null ? "" : slaveMateCode;
        }

        public String getSlaveTreeCode() {
            return slaveTreeCode == null ? "" : slaveTreeCode;
        }

        public String getSlaveTreeGn() {
            return slaveTreeGn == null ? "" : slaveTreeGn;
        }

        public String getTel() {
            return tel == null ? "" : tel;
        }

        public String getText() {
            return text == null ? "" : text;
        }

        public String getTreeCode() {
            return treeCode == null ? "" : treeCode;
        }

        public String getTreeOwner() {
            return treeOwner == null ? "" : treeOwner;
        }
    }
}
