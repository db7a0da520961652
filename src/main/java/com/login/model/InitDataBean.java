/*
 * Holds the reply read at start-up: a code and msg string, plus a nested InitDataInfo that gathers
 * list tables, settings strings, permission and field lists, money limits, wallet data and feature
 * switches. No setters or constructors are declared, so the getters only read whatever the private
 * fields hold. Strings fall back to "" and lists to a fresh empty ArrayList, but nested objects
 * (data, the ZipInfo tables, moneyLimit, accountMap, openFunction, resMap) are returned as they
 * are and may be null. Callers must null-check each object level but can call string and list
 * methods on the leaves directly.
 */
package com.login.model;

import com.bribevel.addfriend.bean.ContactBean;
import com.draneto.mywallet.bean.InitWalletBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer envelope: code and msg never read as null, but getData() passes null through, so a caller
 * must check it before reading any InitDataInfo value.
 */
public class InitDataBean {
    private String code;
    private InitDataInfo data;
    private String msg;
    public String getCode() {
        return code == null ? "":code;
    }
    public InitDataInfo getData() {
        return data;
    }
    public String getMsg() {
        return msg == null ? "":msg;
    }
    /**
     * Every String getter here maps null to "", so an absent setting and one sent as an empty
     * string look the same to callers; the getters for ZipInfo and other object fields skip that
     * guard.
     */
    public static class InitDataInfo {
        private ContactBean.ResMap resMap;
        /**
         * The eight ZipInfo tables are returned without a null guard; for example
         * getHobbyList_zip().getValues() throws NullPointerException when hobbyList_zip was never
         * filled, although getValues() itself never returns null.
         */
        private ZipInfo chatGroups_zip;
        private ZipInfo msgGroups_zip;
        private ZipInfo relativeAppellationList_zip;
        private ZipInfo clanAppellationList_zip;
        private ZipInfo jobTypeList_zip;
        private ZipInfo hobbyList_zip;
        private ZipInfo companyTypeList_zip;
        private ZipInfo degreeList_zip;
        private String clientId;
        private String maxEbookNum;
        private String maxLoginCount;
        /**
         * The Md5 strings are returned unchanged and nothing in this class compares them; an
         * absent one reads as "", which equals no non-empty string.
         */
        private String contactsMd5;
        private String relativesMd5;
        private String relativeAppellationMd5;
        private String clanAppellationMd5;
        private String relativeCodesMd5;
        private String chatGroupsMd5;
        private String urlMapMd5;
        private String telRegx;
        private String jobTypeListMd5;
        private String hobbyListMd5;
        private String companyTypeListMd5;
        private String degreeListMd5;
        private String msgGroupsMd5;
        /**
         * Flag-like values such as isAgentUser, isCs and isCollectionPerson are strings, not
         * booleans, so checks must compare text, and an absent flag reads as "" rather than false.
         */
        private String isAgentUser;
        private List<FieldBean> permissionRangeList;
        private List<FieldBean> fieldList;
        private MoneyLimit moneyLimit;
        private InitWalletBean.WalletInfo accountMap;
        private OpenFuncation openFunction;
        private String userShowType;
        private String personShowType;
        private String mateShowType;
        private String generationShowType;
        /**
         * loginCount and maxLoginCount are strings, and Integer.parseInt("") throws
         * NumberFormatException, so a caller turning an absent count into a number must handle the
         * "" case.
         */
        private String loginCount;
        private String isCs;
        private String csChatGroupId;
        private String csMiniProgramId;
        private String csPhone;
        private String isCollectionPerson;// 是否为收款人

        public ContactBean.ResMap getResMap() {
            return resMap;
        }

        public ZipInfo getChatGroups_zip() {
            return chatGroups_zip;
        }

        public ZipInfo getMsgGroups_zip() {
            return msgGroups_zip;
        }

        public ZipInfo getRelativeAppellationList_zip() {
            return relativeAppellationList_zip;
        }

        public ZipInfo getClanAppellationList_zip() {
            return clanAppellationList_zip;
        }

        public ZipInfo getJobTypeList_zip() {
            return jobTypeList_zip;
        }

        public ZipInfo getHobbyList_zip() {
            return hobbyList_zip;
        }

        public ZipInfo getCompanyTypeList_zip() {
            return companyTypeList_zip;
        }

        public ZipInfo getDegreeList_zip() {
            return degreeList_zip;
        }

        public String getClientId() {
            return clientId == null ? "" : clientId;
        }

        public String getMaxEbookNum() {
            return maxEbookNum == null ? "" : maxEbookNum;
        }

        public String getMaxLoginCount() {
            return maxLoginCount == null ? "" :maxLoginCount;
        }

        public String getContactsMd5() {
            return contactsMd5 == null ? "" :contactsMd5;
        }

        public String getRelativesMd5() {
            return relativesMd5 == null ? "" :relativesMd5;
        }

        public String getRelativeAppellationMd5() {
            return relativeAppellationMd5 == null ? "" :relativeAppellationMd5;
        }

        public String getClanAppellationMd5() {
            return clanAppellationMd5 == null ? "" :clanAppellationMd5;
        }

        public String getRelativeCodesMd5() {
            return relativeCodesMd5 == null ? "" :relativeCodesMd5;
        }

        public String getChatGroupsMd5() {
            return chatGroupsMd5 == null ? "" :chatGroupsMd5;
        }

        public String getUrlMapMd5() {
            return urlMapMd5 == null ? "" :urlMapMd5;
        }

        public String getTelRegx() {
            return telRegx == null ? "" :telRegx;
        }

        public String getJobTypeListMd5() {
            return jobTypeListMd5 == null ? "" :jobTypeListMd5;
        }

        public String getHobbyListMd5() {
            return hobbyListMd5 == null ? "" :hobbyListMd5;
        }

        public String getCompanyTypeListMd5() {
            return companyTypeListMd5 == null ? "" :companyTypeListMd5;
        }

        public String getDegreeListMd5() {
            return degreeListMd5 == null ? "" :degreeListMd5;
        }

        public String getMsgGroupsMd5() {
            return msgGroupsMd5 == null ? "" :msgGroupsMd5;
        }

        public String getIsAgentUser() {
            return isAgentUser == null ? "" :isAgentUser;
        }

        /**
         * When permissionRangeList is null, each call builds a new ArrayList that is not stored,
         * so items a caller adds are lost and two calls return different lists; a non-null field
         * is returned by reference, so changes to it stick.
         */
        public List<FieldBean> getPermissionRangeList() {
            return permissionRangeList == null ? new ArrayList<>() : permissionRangeList;
        }

        public List<FieldBean> getFieldList() {
            return fieldList == null ? new ArrayList<>() : fieldList;
        }

        /**
         * May return null, so getMoneyLimit().getMaxRechargeMoney() throws NullPointerException
         * when no limits were set, even though every MoneyLimit getter is null-safe.
         */
        public MoneyLimit getMoneyLimit() {
            return moneyLimit;
        }

        public InitWalletBean.WalletInfo getAccountMap() {
            return accountMap;
        }

        public OpenFuncation getOpenFunction() {
            return openFunction;
        }

        public String getUserShowType() {
            return userShowType == null ? "" : userShowType;
        }

        public String getPersonShowType() {
            return personShowType == null ? "" : personShowType;
        }

        public String getMateShowType() {
            return mateShowType == null ? "" : mateShowType;
        }

        public String getGenerationShowType() {
            return generationShowType == null ? "" : generationShowType;
        }

        public String getLoginCount() {
            return loginCount == null ? "" : loginCount;
        }

        public String getIsCs() {
            return isCs == null ? "" : isCs;
        }

        public String getCsChatGroupId() {
            return csChatGroupId == null ? "" : csChatGroupId;
        }

        public String getCsMiniProgramId() {
            return csMiniProgramId == null ? "" : csMiniProgramId;
        }

        public String getCsPhone() {
            return csPhone == null ? "" : csPhone;
        }

        public String getIsCollectionPerson() {
            return isCollectionPerson == null ? "" : isCollectionPerson;
        }
    }

    /**
     * Five string settings; each getter returns "" in place of null, so a missing setting never
     * equals any expected non-empty value.
     */
    public static class OpenFuncation {
        private String enableWallet;
        private String openWalletType;
        private String displayCancel;
        private String chargeWay;
        private String withdrawWay;

        public String getEnableWallet() {
            return enableWallet == null ? "" : enableWallet;
        }

        public String getOpenWalletType() {
            return openWalletType == null ? "" : openWalletType;
        }

        public String getDisplayCancel() {
            return displayCancel == null ? "" : displayCancel;
        }

        public String getChargeWay() {
            return chargeWay == null ? "" : chargeWay;
        }

        public String getWithdrawWay() {
            return withdrawWay == null ? "" : withdrawWay;
        }
    }

    /**
     * All eight amounts and rates are held as strings and read as "" when absent;
     * Double.parseDouble("") throws NumberFormatException, so a missing minWithdrawMoney cannot
     * simply be parsed as 0 and callers doing arithmetic must test for "" first.
     */
    public static class MoneyLimit{
        private String maxRechargeMoney;
        private String maxWithdrawMoney;
        private String minWithdrawMoney;
        private String aliWithdrawServiceChargeRate;
        private String wechatWithdrawServiceChargeRate;
        private String maxContributionMoney;
        private String minContributionMoney;
        private String noOrgClanTreeAdminAmount;

        public String getMaxRechargeMoney() {
            return maxRechargeMoney == null ? "" : maxRechargeMoney;
        }

        public String getMaxWithdrawMoney() {
            return maxWithdrawMoney == null ? "" : maxWithdrawMoney;
        }

        public String getMinWithdrawMoney() {
            return minWithdrawMoney == null ? "" : minWithdrawMoney;
        }

        public String getAliWithdrawServiceChargeRate() {
            return aliWithdrawServiceChargeRate == null ? "" : aliWithdrawServiceChargeRate;
        }

        public String getWechatWithdrawServiceChargeRate() {
            return wechatWithdrawServiceChargeRate == null ? "" : wechatWithdrawServiceChargeRate;
        }

        public String getMaxContributionMoney() {
            return maxContributionMoney == null ? "" : maxContributionMoney;
        }

        public String getMinContributionMoney() {
            return minContributionMoney == null ? "" : minContributionMoney;
        }

        public String getNoOrgClanTreeAdminAmount() {
            return noOrgClanTreeAdminAmount == null ? "" : noOrgClanTreeAdminAmount;
        }
    }

    /**
     * A name and value pair used for both permissionRangeList and fieldList; both getters map null
     * to "", so a pair with no value looks the same as one whose value is empty.
     */
    public static class FieldBean {
        private String name;
        private String value;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getValue() {
            return value == null ? "" : value;
        }
    }

    /**
     * template is a list of strings and values a list of rows of Object; nothing here checks that
     * a row's size matches template.size() or converts any cell, so callers cast each Object
     * themselves.
     */
    public static class ZipInfo {
        private List<String> template;
        private List<List<Object>> values;

        public List<String> getTemplate() {
            return template == null ? new ArrayList<>() : template;
        }

        /**
         * Only the outer list is guarded: a null values field gives a fresh empty list, but a null
         * row or cell inside a non-null list is returned as null.
         */
        public List<List<Object>> getValues() {
            return values == null ? new ArrayList<>() : values;
        }
    }
}
