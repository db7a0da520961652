/*
 * Response to a tree query: a code and message plus Data, which holds an overall md5 and a ResMap.
 * ResMap groups the head data, the codeGen_zip and codeDetail_zip sections and several MD5
 * strings; HeadData carries branch, tree, organisation, permission and fee details. Every object
 * or list getter returns a new empty instance when its field is null, so a chain such as
 * getData().getResMap().getHead().getClanBranchId() yields "" or false rather than null. Values
 * written into such a default are not kept. Among these classes only ResMap and Data have setters.
 */
package com.milario.domain;

import com.login.model.InitDataBean;

import java.util.ArrayList;
import java.util.List;

public class TreeBean {

    private String code;
    private Data data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public Data getData() {
        return data == null ? new Data() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Holds a list of template strings and a list of value rows, each row itself a list of
     * strings; both getters return new empty lists when the field is null.
     */
    public static class ZipInfo {
        private List<String> template;
        private List<List<String>> values;

        public List<String> getTemplate() {
            return template == null ? new ArrayList<String>() : template;
        }

        public List<List<String>> getValues() {
            return values == null ? new ArrayList<List<String>>() : values;
        }
    }

    /**
     * Yes/no values come in two forms here: primitive booleans, which default to false and are
     * read through isX methods, and strings such as hasPermission and isUpdateMateTree, which read
     * as "" when absent.
     */
    public static class HeadData {

        private String bindingClanBranchId;
        private List<String> chatUserIds;
        private String clanBranchId;
        private String clanBranchName;
        private String clanPersonCode;
        private String clanTreeCode;
        private boolean findFamilyFlag;
        private String content;
        private String isOperate;
        private String hasPermission;
        private List<PedigreeListBean> pedigreeList;//可能为空
        private String showOtherClan;
        private String surnameId;
        private boolean underFlag;
        private String isUpdateMateTree;
        private String isBlackUser;
        private String locateContent;
        private boolean isLocate;
        private List<String> permissionList;
        private String rootClanPersonCode;
        private String orgId;
        private String orgName;
        private String queryPersonCode;
        private boolean isAdmin;
        private String branchName;
        private String loginUserFeeStatus;
        private boolean orgAddPersonFee;
        private boolean orgOpenClanFee;
        private boolean isPayOpenClanFee;
        private boolean onlineFlag;
    

        public List<String> getChatUserIds() {
            return chatUserIds == null ? new ArrayList<String>() : chatUserIds;
        }

        public String getClanBranchId() {
            return clanBranchId == null ? "" : clanBranchId;
        }

        public String getClanBranchName() {
            return clanBranchName == null ? "" : clanBranchName;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getClanTreeCode() {
            return clanTreeCode == null ? "" : clanTreeCode;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getHasPermission() {
            return hasPermission == null ? "" : hasPermission;
        }

        public String getIsUpdateMateTree() {
            return isUpdateMateTree == null ? "" : isUpdateMateTree;
        }

        public String getLoginUserFeeStatus() {
            return loginUserFeeStatus == null ? "" : loginUserFeeStatus;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getOrgName() {
            return orgName == null ? "" : orgName;
        }

        /**
         * A missing list reads as a new empty ArrayList, so callers can loop over it without a
         * null check but anything they add to it is not kept.
         */
        public List<PedigreeListBean> getPedigreeList() {
            return pedigreeList == null ? new ArrayList<PedigreeListBean>() : pedigreeList;
        }

        public String getQueryPersonCode() {
            return queryPersonCode == null ? "" : queryPersonCode;
        }

        public String getRootClanPersonCode() {
            return rootClanPersonCode == null ? "" : rootClanPersonCode;
        }

        public String getShowOtherClan() {
            return showOtherClan == null ? "" : showOtherClan;
        }

        public String getSurnameId() {
            return surnameId == null ? "" : surnameId;
        }

        /**
         * Because the field is named isAdmin, the getter is isAdmin() rather than isIsAdmin();
         * isPayOpenClanFee below works the same way.
         */
        public boolean isAdmin() {
            return isAdmin;
        }

        public boolean isFindFamilyFlag() {
            return findFamilyFlag;
        }

        public boolean isOnlineFlag() {
            return onlineFlag;
        }

        public boolean isOrgAddPersonFee() {
            return orgAddPersonFee;
        }

        public boolean isOrgOpenClanFee() {
            return orgOpenClanFee;
        }

        public boolean isPayOpenClanFee() {
            return isPayOpenClanFee;
        }

        public boolean isUnderFlag() {
            return underFlag;
        }
    }

    /**
     * codeGen_zip uses TreeBean.ZipInfo, while codeDetail_zip uses InitDataBean.ZipInfo from
     * another package, so the two sections are read through different types.
     */
    public static class ResMap {
        private String headMd5;
        private String codeGenMd5;
        private String sortPersonMd5;
        private String codeDetailMd5;
        private HeadData head;
        private ZipInfo codeGen_zip;
        private InitDataBean.ZipInfo codeDetail_zip;

        public String getCodeDetailMd5() {
            return codeDetailMd5 == null ? "" : codeDetailMd5;
        }

        /**
         * When the field is absent, a new InitDataBean.ZipInfo is built through its no-argument
         * constructor, so that type has to keep one.
         */
        public InitDataBean.ZipInfo getCodeDetail_zip() {
            return codeDetail_zip == null ? new InitDataBean.ZipInfo() : codeDetail_zip;
        }

        public String getCodeGenMd5() {
            return codeGenMd5 == null ? "" : codeGenMd5;
        }

        public ZipInfo getCodeGen_zip() {
            return codeGen_zip == null ? new ZipInfo() : codeGen_zip;
        }

        public HeadData getHead() {
            return head == null ? new HeadData() : head;
        }

        public String getHeadMd5() {
            return headMd5 == null ? "" : headMd5;
        }

        /**
         * Setters store values as given; a null set here reads back as "" or as a new empty object
         * through the getters.
         */
        public void setCodeDetailMd5(String codeDetailMd5) {
            this.codeDetailMd5 = codeDetailMd5;
        }

        public void setCodeDetail_zip(InitDataBean.ZipInfo codeDetail_zip) {
            this.codeDetail_zip = codeDetail_zip;
        }

        public void setCodeGenMd5(String codeGenMd5) {
            this.codeGenMd5 = codeGenMd5;
        }

        public void setCodeGen_zip(ZipInfo codeGen_zip) {
            this.codeGen_zip = codeGen_zip;
        }

        public void setHead(HeadData head) {
            this.head = head;
        }

        public void setHeadMd5(String headMd5) {
            this.headMd5 = headMd5;
        }
    }

    /**
     * md5 sits beside the per-section MD5 strings inside resMap. getResMap builds a new ResMap on
     * each call while resMap is missing, so two calls on an empty Data return different objects.
     */
    public static class Data {
        private String md5;
        private ResMap resMap;

        public String getMd5() {
            return md5 == null ? "" : md5;
        }

        public ResMap getResMap() {
            return resMap == null ? new ResMap() : resMap;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
