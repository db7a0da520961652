/*
 * Holds a paged operation log: a status code, a message and a data object with a total page count
 * and a log map. The log map in turn holds person and user counts and a list of operation entries.
 * Each level's getter substitutes a new object, a new empty list or "" for null, so
 * getData().getLogMap().getTreeOperationLogList() can be walked with no null checks. The map
 * counts and the page count are ints and read 0 when absent, while every field of an operation
 * entry, even ids and types, is a string.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class FamilyAndClanLogInfo {

    /**
     * code : 200
     * data : {"logMap":{"personCount":512,"treeOperationLogList":[],"userCount":401},"totalPage":1}
     * msg : 执行成功
     */

    private String code;
    private DataBean data;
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
     * Inner class, like LogMapBean and OperationBean, so each needs an enclosing
     * FamilyAndClanLogInfo instance to be created.
     */
    public class DataBean {
        /**
         * logMap : {"personCount":512,"treeOperationLogList":[],"userCount":401}
         * totalPage : 1
         */

        private LogMapBean logMap;
        private int totalPage;

        /**
         * A null logMap gives a new LogMapBean on each call, not stored, whose counts read 0 and
         * whose list is empty.
         */
        public LogMapBean getLogMap() {
            return logMap == null ? new LogMapBean() : logMap;
        }

        public int getTotalPage() {
            return totalPage;
        }

    }

    public class LogMapBean {
        /**
         * personCount : 512
         * treeOperationLogList : []
         * userCount : 401
         */

        private int personCount;
        private List<OperationBean> treeOperationLogList;
        private int userCount;

        /**
         * Returned as stored; an absent count reads 0, which cannot be told apart from a real
         * zero.
         */
        public int getPersonCount() {
            return personCount;
        }

        /**
         * An empty list from a null field is new on each call and not kept, so additions to it are
         * lost.
         */
        public List<OperationBean> getTreeOperationLogList() {
            return treeOperationLogList == null ? new ArrayList<OperationBean>() : treeOperationLogList;
        }

        public int getUserCount() {
            return userCount;
        }

    }

    public class OperationBean {
        /**
         * branchId :
         * createTime :
         * createUserId :
         * image :
         * keyword :
         * log :
         * operationId : 0
         * operationPersonName :
         * operationType : 5
         * operationUserGn :
         * operationUserId :
         * operationUserTel :
         * orgId :
         * regionIds :
         * surname :
         * targetPersonName :
         * targetUserId :
         * treeCode :
         * treeGn :
         * treeType :
         */

        private String branchId;
        private String createTime;
        private String createUserId;
        private String image;
        private String keyword;
        private String log;
        /**
         * Every field here is a string, so operationId, shown as 0 in the sample, and
         * operationType, shown as 5, must be parsed before numeric comparison; an absent one reads
         * "" rather than 0.
         */
        private String operationId;
        private String operationPersonName;
        private String operationType;
        private String operationUserGn;
        private String operationUserId;
        private String operationUserTel;
        private String orgId;
        /**
         * A single string despite the plural name; nothing here splits it into separate ids.
         */
        private String regionIds;
        private String surname;
        private String targetPersonName;
        private String targetUserId;
        private String treeCode;
        private String treeGn;
        private String treeType;

        public String getBranchId() {
            return branchId == null ? "" : branchId;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getCreateUserId() {
            return createUserId == null ? "" : createUserId;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getKeyword() {
            return keyword == null ? "" : keyword;
        }

        public String getLog() {
            return log == null ? "" : log;
        }

        public String getOperationId() {
            return operationId == null ? "" : operationId;
        }

        public String getOperationPersonName() {
            return operationPersonName == null ? "" : operationPersonName;
        }

        public String getOperationType() {
            return operationType == null ? "" : operationType;
        }

        public String getOperationUserGn() {
            return operationUserGn == null ? "" : operationUserGn;
        }

        public String getOperationUserId() {
            return operationUserId == null ? "" : operationUserId;
        }

        public String getOperationUserTel() {
            return operationUserTel == null ? "" : operationUserTel;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getRegionIds() {
            return regionIds == null ? "" : regionIds;
        }

        public String getSurname() {
            return surname == null ? "" : surname;
        }

        public String getTargetPersonName() {
            return targetPersonName == null ? "" : targetPersonName;
        }

        public String getTargetUserId() {
            return targetUserId == null ? "" : targetUserId;
        }

        public String getTreeCode() {
            return treeCode == null ? "" : treeCode;
        }

        public String getTreeGn() {
            return treeGn == null ? "" : treeGn;
        }

        public String getTreeType() {
            return treeType == null ? "" : treeType;
        }

    }
}
