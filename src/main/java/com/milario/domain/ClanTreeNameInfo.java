/*
 * Holds a status code, a message and a list of entries, each naming a branch, tree and person by
 * id, code and display name. The list getter returns a new empty ArrayList when data is null, and
 * each string getter returns "" for null, so a missing field never reaches the caller as null.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class ClanTreeNameInfo {

    /**
     * code : 200
     * data : [{"clanBranchId":"11","clanBranchName":"分支组名","clanPersonCode":"","clanTreeCode":"","name":"","treeCode":"","treeName":""}]
     * msg :
     */

    private String code;
    private List<DataBean> data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * The empty list is new on each call and not stored back, so additions to it are lost.
     */
    public List<DataBean> getData() {
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Static nested, unlike the inner beans in the other response classes here, so an entry can be
     * made with new ClanTreeNameInfo.DataBean() without an enclosing instance.
     */
    public static class DataBean {
        /**
         * clanBranchId : 11
         * clanBranchName : 分支组名
         * clanPersonCode :
         * clanTreeCode :
         * name :
         * treeCode :
         * treeName :
         */

        private String clanBranchId;
        private String clanBranchName;
        private String clanPersonCode;
        private String clanTreeCode;
        private String name;
        private String treeCode;
        private String treeName;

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

        public String getName() {
            return name == null ? "" : name;
        }

        public String getTreeCode() {
            return treeCode == null ? "" : treeCode;
        }

        public String getTreeName() {
            return treeName == null ? "" : treeName;
        }
    }

}
