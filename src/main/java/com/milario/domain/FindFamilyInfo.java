/*
 * Response data for a family search that groups people into one-generation, two-generation,
 * three-generation and other three-generation lists, next to a region name and two flag strings.
 * The getters turn null lists into new empty ArrayLists and null strings into empty strings.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class FindFamilyInfo {

    /**
     * data is public, so it can be read directly and may be null, and getData guards against that.
     */
    public DataBean data;

    public DataBean getData() {
        // When data is null, each call makes a new DataBean, so two calls return different
        // objects.
        return data == null ? new DataBean() : data;
    }

    public class DataBean {

        /**
         * isMyRegion and otherClanFlag are flags held as strings, and a missing one reads as an
         * empty string, not "0".
         */
        private String isMyRegion;
        private List<FindFamilyBean> oneGenPersonList;
        private String otherClanFlag;
        private List<FindFamilyBean> otherThreeGenPersonList;
        private String regionName;
        private List<FindFamilyBean> threeGenPersonList;
        private List<FindFamilyBean> twoGenPersonList;

        public String getIsMyRegion() {
            return isMyRegion == null ? "" : isMyRegion;
        }

        public List<FindFamilyBean> getOneGenPersonList() {
            // The empty list is not stored back, so adding to it does not change this bean.
            return oneGenPersonList == null ? new ArrayList<>() : oneGenPersonList;
        }

        public String getOtherClanFlag() {
            return otherClanFlag == null ? "" : otherClanFlag;
        }

        public List<FindFamilyBean> getOtherThreeGenPersonList() {
            return otherThreeGenPersonList == null ? new ArrayList<>() : otherThreeGenPersonList;
        }

        public String getRegionName() {
            return regionName == null ? "" : regionName;
        }

        public List<FindFamilyBean> getThreeGenPersonList() {
            return threeGenPersonList == null ? new ArrayList<>() : threeGenPersonList;
        }

        public List<FindFamilyBean> getTwoGenPersonList() {
            return twoGenPersonList == null ? new ArrayList<>() : twoGenPersonList;
        }
    }
}
