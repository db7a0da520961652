/*
 * Holds only a data object with a branch id; getData returns a new DataBean when data is null, and
 * the id getter returns "" for null.
 */
package com.milario.domain;

public class EditPersonDataInfo {

    /**
     * data : {"clanBranchesId":""}
     */

    private DataBean data;

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {
        /**
         * clanBranchesId :
         */

        private String clanBranchesId;

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }
    }

}
