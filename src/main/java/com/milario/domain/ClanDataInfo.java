/*
 * Models a response whose DataBean holds address, ancestor and hall names, a branch id, a tree
 * code, a goal region, an update permission flag, a CountMapBean of person counts and rates, a
 * list of RegionListBean regions and an UpdateUserBean. UpdateUserBean groups four beans, each
 * with the same personName, userId and updateTime triple and each named after one DataBean field.
 * Every object getter returns a new empty bean or list when its field is null, and every string
 * getter returns "". Chains such as getData().getUpdateUser().getRegionId().getPersonName()
 * therefore yield "" instead of throwing when parts are missing.
 */
package com.milario.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class ClanDataInfo {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public DataBean getData() {
        // With data null, each call builds a new inner DataBean bound to this instance; its flag
        // reads false and its nested getters supply their own defaults.
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class DataBean {

        private String address;
        private String clanBranchesId;
        private String clanPedigreeName;
        /**
         * count is held as text, so numeric use needs parsing; a missing value reads as "", which
         * Integer.parseInt rejects with NumberFormatException.
         */
        private String count;
        private String personName;
        private String regionId;
        private String treeCode;
        private UpdateUserBean updateUser;
        private String clanPersonCode;
        private String isLost;
        private String ancestorName;
        private String hollName;
        private String customBranchName;
        private String goalRegionName;
        private String goalRegionLevel;
        private String goalRegionId;
        /**
         * A primitive boolean, so an instance whose flag was never set reads as false, meaning no
         * update permission.
         */
        private boolean updatePermission;
        private CountMapBean countMap;
        /**
         * Declared as ArrayList rather than List, so getRegionList() hands callers the concrete
         * type.
         */
        private ArrayList<RegionListBean> regionList;

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getClanPedigreeName() {
            return clanPedigreeName == null ? "" : clanPedigreeName;
        }

        public String getCount() {
            return count == null ? "" : count;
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

        public UpdateUserBean getUpdateUser() {
            return updateUser == null ? new UpdateUserBean() : updateUser;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getIsLost() {
            return isLost == null ? "" : isLost;
        }

        public String getAncestorName() {
            return ancestorName == null ? "" : ancestorName;
        }

        public String getHollName() {
            return hollName == null ? "" : hollName;
        }

        public String getCustomBranchName() {
            return customBranchName == null ? "" : customBranchName;
        }

        public String getGoalRegionName() {
            return goalRegionName == null ? "" : goalRegionName;
        }

        public String getGoalRegionLevel() {
            return goalRegionLevel == null ? "" : goalRegionLevel;
        }

        public String getGoalRegionId() {
            return goalRegionId == null ? "" : goalRegionId;
        }

        public boolean isUpdatePermission() {
            return updatePermission;
        }

        public CountMapBean getCountMap() {
            return countMap == null ? new CountMapBean() : countMap;
        }

        /**
         * With regionList null, each call returns a different new ArrayList, so regions added to
         * it do not reach the bean and a later call returns an empty list again.
         */
        public ArrayList<RegionListBean> getRegionList() {
            return regionList == null ? new ArrayList<>() : regionList;
        }

    }

    /**
     * The four accessors return beans with the same three string fields; the separate types keep
     * the entries distinct at compile time although their content is interchangeable.
     */
    public class UpdateUserBean {

        private HollNameBean hollName;
        private CustomBranchNameBean customBranchName;
        private AncestorNameBean ancestorName;
        private RegionIdBean regionId;

        /**
         * These getters never return null; a missing entry yields a new empty bean whose three
         * strings all read "".
         */
        public HollNameBean getHollName() {
            return hollName == null ? new HollNameBean() : hollName;
        }

        public CustomBranchNameBean getCustomBranchName() {
            return customBranchName == null ? new CustomBranchNameBean() : customBranchName;
        }

        public AncestorNameBean getAncestorName() {
            return ancestorName == null ? new AncestorNameBean() : ancestorName;
        }

        public RegionIdBean getRegionId() {
            return regionId == null ? new RegionIdBean() : regionId;
        }


    }

    /**
     * Same three fields as AncestorNameBean, RegionIdBean and CustomBranchNameBean; only the type
     * name differs.
     */
    public class HollNameBean {

        private String personName;
        private String userId;
        private String updateTime;

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public String getUpdateTime() {
            return updateTime == null ? "" : updateTime;
        }

    }

    public class AncestorNameBean {

        private String personName;
        private String userId;
        private String updateTime;

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public String getUpdateTime() {
            return updateTime == null ? "" : updateTime;
        }


    }

    public class RegionIdBean {

        private String personName;
        private String userId;
        private String updateTime;

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public String getUpdateTime() {
            return updateTime == null ? "" : updateTime;
        }


    }

    /**
     * All counts and rates are strings, and none is computed from another here. A caller that
     * computes with them must parse first, e.g. allPersonCount "120" and manPersonCount "70" must
     * become numbers before any ratio is derived.
     */
    public class CountMapBean {

        /**
         * manRate and womanRate are returned as stored; nothing here checks them against the
         * person counts or against each other.
         */
        private String manRate;
        private String womanPersonCount;
        private String allPersonCount;
        private String alivePersonCount;
        private String manPersonCount;
        private String diePersonCount;
        private String registerPersonCount;
        private String womanRate;

        public String getManRate() {
            return manRate == null ? "" : manRate;
        }

        public String getWomanPersonCount() {
            return womanPersonCount == null ? "" : womanPersonCount;
        }

        public String getAllPersonCount() {
            return allPersonCount == null ? "" : allPersonCount;
        }

        public String getAlivePersonCount() {
            return alivePersonCount == null ? "" : alivePersonCount;
        }

        public String getManPersonCount() {
            return manPersonCount == null ? "" : manPersonCount;
        }

        public String getDiePersonCount() {
            return diePersonCount == null ? "" : diePersonCount;
        }

        public String getRegisterPersonCount() {
            return registerPersonCount == null ? "" : registerPersonCount;
        }

        public String getWomanRate() {
            return womanRate == null ? "" : womanRate;
        }

    }

    public class CustomBranchNameBean {

        private String personName;
        private String userId;
        private String updateTime;

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public String getUpdateTime() {
            return updateTime == null ? "" : updateTime;
        }

    }

    /**
     * Marked Serializable, unlike the other beans in this file; level, regionName and regionId
     * describe one region entry.
     */
    public class RegionListBean implements Serializable {

        private String level;
        private String regionName;
        private String regionId;

        public String getLevel() {
            return level == null ? "" : level;
        }

        public String getRegionName() {
            return regionName == null ? "" : regionName;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }


    }
}
