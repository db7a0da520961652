/*
 * Carries a code, a message and a resMap holding two zip descriptors, codeDetail and codeGen, each
 * paired with its own MD5 string. Getters never return null: missing zip descriptors become new
 * InitDataBean.ZipInfo objects and missing hashes become empty strings.
 */
package com.milario.bean;

import com.login.model.InitDataBean;

/**
 * 获取基础编码包
 */
public class RecoverTreeDataBean {

    private String code, msg;
    private DataBean data;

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

        private ResMapData resMap;

        public ResMapData getResMap() {
            return resMap == null ? new ResMapData() : resMap;
        }
    }

    public class ResMapData {
        /**
         * Each MD5 string belongs to the zip with the matching prefix, e.g. codeDetailMd5 with
         * codeDetail_zip; an empty result means the value was absent.
         */
        private String codeDetailMd5, codeGenMd5;
        private InitDataBean.ZipInfo codeDetail_zip, codeGen_zip;

        public String getCodeDetailMd5() {
            return codeDetailMd5 == null ? "" : codeDetailMd5;
        }

        public InitDataBean.ZipInfo getCodeDetail_zip() {
            return codeDetail_zip == null ? new InitDataBean.ZipInfo() : codeDetail_zip;
        }

        public String getCodeGenMd5() {
            return codeGenMd5 == null ? "" : codeGenMd5;
        }

        public InitDataBean.ZipInfo getCodeGen_zip() {
            return codeGen_zip == null ? new InitDataBean.ZipInfo() : codeGen_zip;
        }
    }
}
