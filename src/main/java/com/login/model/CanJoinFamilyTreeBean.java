/*
 * Holds a result made of a list of clan-tree records, a list of family-tree records, a list of
 * persons and several text flags. Every type here, including the nested image records, implements
 * Serializable, so the whole result can be passed on as one serialized object. No getter except
 * getData returns null: strings become "", lists become new empty lists, and the two has-flags
 * become "0".
 */
package com.login.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CanJoinFamilyTreeBean implements Serializable {
    private String code;
    private CanJoinFamilyTreeInfo data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * May be null when the block was missing, so callers check it before reading lists or flags.
     */
    public CanJoinFamilyTreeInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * One clan-tree record; every field is text, including identifiers and codes, and reads as ""
     * when absent.
     */
    public static class CanJoinClanList implements Serializable {
        private String address;
        private String clanBranchName;
        private String clanBranchesId;
        private String clanFatherCode;
        private String clanPersonCode;
        private String clanTreeName;
        private String isShowInClan;
        private String regionId;
        private String treeCode;
        private String treeType;

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getClanBranchName() {
            return clanBranchName == null ? "" : clanBranchName;
        }

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getClanFatherCode() {
            return clanFatherCode == null ? "" : clanFatherCode;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getClanTreeName() {
            return clanTreeName == null ? "" : clanTreeName;
        }

        public String getIsShowInClan() {
            return isShowInClan == null ? "" : isShowInClan;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getTreeCode() {
            return treeCode == null ? "" : treeCode;
        }

        public String getTreeType() {
            return treeType == null ? "" : treeType;
        }
    }

    /**
     * A person with a name and a gender, both as text.
     */
    public static class PersonInfo implements Serializable {
        private String gender;
        private String personName;

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }
    }

    /**
     * The payload; its list getters and flag getters spare callers any null checks.
     */
    public static class CanJoinFamilyTreeInfo implements Serializable {
        private List<CanJoinClanList> clanTreeList;
        private List<CanJoinTreeList> familyTreeList;
        private String hasClanTree;
        private String hasOrg;
        private List<PersonInfo> personList;
        private String treeType;

        /**
         * When the field is null, a new empty list is made on every call, so edits to it are not
         * kept.
         */
        public List<CanJoinClanList> getClanTreeList() {
            return clanTreeList == null ? new ArrayList<>() : clanTreeList;
        }

        public List<CanJoinTreeList> getFamilyTreeList() {
            return familyTreeList == null ? new ArrayList<>() : familyTreeList;
        }

        /**
         * Defaults to "0", unlike the string getters that default to "", so a missing flag
         * compares equal to "0".
         */
        public String getHasClanTree() {
            return hasClanTree == null ? "0" : hasClanTree;
        }

        public String getHasOrg() {
            return hasOrg == null ? "0" : hasOrg;
        }

        public List<PersonInfo> getPersonList() {
            return personList == null ? new ArrayList<>() : personList;
        }

        public String getTreeType() {
            return treeType == null ? "" : treeType;
        }
    }

    /**
     * One family-tree record with owner, father and grand names and codes, counts and a list of
     * images.
     */
    public static class CanJoinTreeList implements Serializable {
        private List<ImageInfoBean> additionalInfo;
        private String address;
        private String count;
        private String fatherCode;
        private String fatherName;
        private String gender;
        private String grandCode;
        private String grandName;
        private String ownerCode;
        private String ownerName;
        private String personCode;
        private String personName;
        private String regionId;
        private String treeCode;
        private String userCount;

        /**
         * Images attached to the record; null becomes a new empty list.
         */
        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        /**
         * Both count and userCount come back as text, and as "" when absent, so parsing them needs
         * a fallback.
         */
        public String getCount() {
            return count == null ? "" : count;
        }

        public String getFatherCode() {
            return fatherCode == null ? "" : fatherCode;
        }

        public String getFatherName() {
            return fatherName == null ? "" : fatherName;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGrandCode() {
            return grandCode == null ? "" : grandCode;
        }

        public String getGrandName() {
            return grandName == null ? "" : grandName;
        }

        public String getOwnerCode() {
            return ownerCode == null ? "" : ownerCode;
        }

        public String getOwnerName() {
            return ownerName == null ? "" : ownerName;
        }

        public String getPersonCode() {
            return personCode == null ? "" : personCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getTreeCode() {
            return treeCode == null ? "" : treeCode;
        }

        public String getUserCount() {
            return userCount == null ? "" : userCount;
        }
    }
}
