/*
 * Holds a status code, a message and a data object with branch id, content and sync-delete
 * strings. getData returns a new DataBean when data is null, and every string getter returns ""
 * for null.
 */
package com.milario.domain;

public class DeleteNodeResultInfo {

    /**
     * code : 200
     * data : {"clanBranchesId":"","content":"","syncDelete":""}
     * msg :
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

    public class DataBean {
        /**
         * clanBranchesId :
         * content :
         * syncDelete :
         */

        private String clanBranchesId;
        private String content;
        private String syncDelete;

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        /**
         * A string rather than a boolean, so an absent value reads "" and must be compared as
         * text.
         */
        public String getSyncDelete() {
            return syncDelete == null ? "" : syncDelete;
        }

    }

}
