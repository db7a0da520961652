/*
 * Describes one page of list results: a count, a total page count and a list of person records
 * with names, parent names, mate and creator details. Every getter turns null into an empty string
 * or an empty list, except getTotalPage, which turns null into "0". DataBean and ListBean are
 * non-static inner classes, so their instances need an enclosing MpCheckBean.
 */
package com.milario.bean;

import java.util.ArrayList;
import java.util.List;

public class MpCheckBean {
    
    private DataBean data;
    
    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {
        
        private String count, totalPage;
        
        private List<ListBean> list;

        /**
         * count has no numeric default: a missing value comes back as "", which a numeric parse
         * would reject.
         */
        public String getCount() {
            return count == null ? "" : count;
        }

        public List<ListBean> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        /**
         * Falls back to "0", unlike the other getters, so Integer.parseInt on the result gives 0
         * for a missing field, where an empty string would throw NumberFormatException.
         */
        public String getTotalPage() {
            return totalPage == null ? "0" : totalPage;
        }
    }

    public class ListBean {

        /**
         * All seventeen fields are strings, including isFindTree and nodeType, so any comparison
         * on them must be done on text values.
         */
        private String clanBranchesId, clanPersonCode, createPersonName, createTime, createUserId, fatherName,
                gender, grandFatherName, id, isFindTree, key, mateCode, matePersonName, nodeType,
                orgId, personName, thumbnailUrlSmall;

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getCreatePersonName() {
            return createPersonName == null ? "" : createPersonName;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getCreateUserId() {
            return createUserId == null ? "" : createUserId;
        }

        public String getFatherName() {
            return fatherName == null ? "" : fatherName;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGrandFatherName() {
            return grandFatherName == null ? "" : grandFatherName;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public String getIsFindTree() {
            return isFindTree == null ? "" : isFindTree;
        }

        public String getKey() {
            return key == null ? "" : key;
        }

        public String getMateCode() {
            return mateCode == null ? "" : mateCode;
        }

        public String getMatePersonName() {
            return matePersonName == null ? "" : matePersonName;
        }

        public String getNodeType() {
            return nodeType == null ? "" : nodeType;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getThumbnailUrlSmall() {
            return thumbnailUrlSmall == null ? "" : thumbnailUrlSmall;
        }
    }
}
