/*
 * Like TreeBean but narrower: it keeps the MD5 strings, sortPersonMd5 and, from the head, only the
 * branch name and the query person code. Data, ResMap and HeadBean are non-static inner classes.
 * Each getter returns "" or a new empty object for null, so getData().getResMap().getHeadMd5()
 * gives "" on an empty response.
 */
package com.milario.domain;

public class TreeBeanMd5Simple {
    private Data data;

    public Data getData() {
        return data == null ? new Data() : data;
    }

    public class Data {
        private String md5;
        private ResMap resMap;
        private String sortPersonMd5;

        public String getMd5() {
            return md5 == null ? "" : md5;
        }

        public ResMap getResMap() {
            return resMap == null ? new ResMap() : resMap;
        }

        public String getSortPersonMd5() {
            return sortPersonMd5 == null ? "" : sortPersonMd5;
        }
    }

    public class ResMap {
        private String headMd5;
        private String codeDetailMd5;
        private String codeGenMd5;
        private HeadBean head;

        public String getCodeDetailMd5() {
            return codeDetailMd5 == null ? "" : codeDetailMd5;
        }

        public String getCodeGenMd5() {
            return codeGenMd5 == null ? "" : codeGenMd5;
        }

        public HeadBean getHead() {
            return head == null ? new HeadBean() : head;
        }

        public String getHeadMd5() {
            return headMd5 == null ? "" : headMd5;
        }
    }

    public class HeadBean {
        private String clanBranchName;
        /**
         * The explicit null initialiser is the same as the default value, and getQueryPersonCode
         * still reports it as "".
         */
        private String queryPersonCode = null;

        public String getClanBranchName() {
            return clanBranchName == null ? "" : clanBranchName;
        }

        public String getQueryPersonCode() {
            return queryPersonCode == null ? "" : queryPersonCode;
        }
    }
}
