/*
 * Response model for a paged list of person records, with a count, a total page count and a prompt
 * message in ClanRecycleInfo. Unlike ClanBlackPersonBean, count and totalPage are Strings here, so
 * callers must parse them, and a missing value becomes "" instead of 0. Every getter maps null to
 * "", a new ClanRecycleInfo or a new empty list.
 */
package com.milario.bean;

import java.util.ArrayList;
import java.util.List;

public class ClanRecycleBean {

    private String code;
    private ClanRecycleInfo data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public ClanRecycleInfo getData() {
        // Returns a new ClanRecycleInfo when data is missing, and all of its getters then give
        // empty values.
        return data == null ? new ClanRecycleInfo() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class ClanRecycleInfo {
        private String count;
        private String promptMsg;
        private String totalPage;
        private List<PersonInfo> list;

        public String getCount() {
            return count == null ? "" : count;
        }

        public List<PersonInfo> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        public String getPromptMsg() {
            return promptMsg == null ? "" : promptMsg;
        }

        public String getTotalPage() {
            // Integer.parseInt("") throws NumberFormatException, so a missing totalPage must be
            // checked before it is converted.
            return totalPage == null ? "" : totalPage;
        }
    }

    /**
     * A non-static inner class. Each record holds ids, names, operator details, a message about
     * remaining days and lastUpdateTime, all as Strings.
     */
    public class PersonInfo {

        private String clanBranchesId;
        private String updateUserId;
        private String clanPersonCode;
        private String key;
        private String mate;
        private String personName;
        private String surplusDayMsg;
        private String operateMsg;
        private String operatePersonName;
        private String operateUserId;
        private String nodeType;
        private String lastUpdateTime;

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getKey() {
            return key == null ? "" : key;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime == null ? "" : lastUpdateTime;
        }

        public String getMate() {
            return mate == null ? "" : mate;
        }

        public String getNodeType() {
            return nodeType == null ? "" : nodeType;
        }

        public String getOperateMsg() {
            return operateMsg == null ? "" : operateMsg;
        }

        public String getOperatePersonName() {
            return operatePersonName == null ? "" : operatePersonName;
        }

        public String getOperateUserId() {
            return operateUserId == null ? "" : operateUserId;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getSurplusDayMsg() {
            return surplusDayMsg == null ? "" : surplusDayMsg;
        }

        public String getUpdateUserId() {
            return updateUserId == null ? "" : updateUserId;
        }
    }
}
