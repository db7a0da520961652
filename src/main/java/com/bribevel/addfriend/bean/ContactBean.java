/*
 * Wraps a response holding a code, a message and a DataBean with a contacts md5, a ResMap and a
 * list of CodeDetail members. ResMap pairs md5 values with zip info for the code detail and code
 * relation data. Getters turn null strings and lists into empty ones and a null DataBean into a
 * new empty DataBean, while the ResMap and zip info getters can return null.
 */
package com.bribevel.addfriend.bean;

import com.login.model.InitDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一联码相关的信息
 */

public class ContactBean implements Serializable {


    /**
     * An inner, non-static class, so a DataBean can only be created through a ContactBean
     * instance, as getData does.
     */
    public class DataBean implements Serializable {
        private String contactsMd5;
        private ResMap resMap;
        private List<CodeDetailBean.CodeDetail> userPersonList;

        public String getContactsMd5()
        {
            return contactsMd5==null?"":contactsMd5;
        }

        public ResMap getResMap() {
            // May be null; callers must check before reading the md5 or zip values.
            return resMap;
        }


        public List<CodeDetailBean.CodeDetail> getUserPersonList() {
            return userPersonList==null?new ArrayList<>():userPersonList;
        }

    }

    /**
     * Also extends ZipInfo, so it carries the parent's fields alongside the two md5 and zip pairs.
     */
    public static class ResMap extends InitDataBean.ZipInfo {
        private String codeDetailMd5;
        private InitDataBean.ZipInfo codeDetail_zip;
        private String codeRelationMd5;
        private InitDataBean.ZipInfo codeRelation_zip;


        public String getCodeDetailMd5() {
            return codeDetailMd5 == null ? "" : codeDetailMd5;
        }

        public InitDataBean.ZipInfo getCodeDetail_zip() {
            return codeDetail_zip;
        }


        public String getCodeRelationMd5() {
            return codeRelationMd5 == null ? "" : codeRelationMd5;
        }

        public InitDataBean.ZipInfo getCodeRelation_zip() {
            return codeRelation_zip;
        }

    }

    private String code;
    private DataBean data;
    private String msg;


    public String getCode() {
        return code == null ? "" : code;
    }


    public DataBean getData() {
        // A missing data block gives a fresh empty DataBean, whose md5 is "", whose list is empty
        // and whose ResMap is null.
        return data == null ? new DataBean() : data;
    }


    public String getMsg() {
        return msg == null ? "" : msg;
    }


}
