/*
 * Holds a person-search response: a code, a message and a list of DataBean results. Each DataBean
 * carries gender, gn, person code, name, phone, ids and an image url list, and every getter
 * replaces null with "" or a new empty list, so SearchFriendsAdapter can read them without null
 * checks.
 */
package com.bribevel.addfriend.bean;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 精确查找用户
 *
 */

public class QueryPersonBean {


    private String code;
    private List<DataBean> data;
    private String msg;

    public String getCode() {
        return code==null?"":code;
    }


    public List<DataBean> getData() {
        // With no data a new empty list is returned on each call, so items added to it are not
        // kept.
        return data==null?new ArrayList<>():data;
    }

    public String getMsg() {
        return msg ==null?"":msg;
    }


    public static class DataBean {


        /**
         * gender :        性别(0-男，1-女)
         * gn :        代际
         * personCode :   人员code
         * personName :    名字
         * tel :      电话号码
         * userId :     人员 userId
         * userName :      userName
         * urlList: []         urlList
         */

        private String gender;
        private String gn;
        private String personCode;
        private String personName;
        private String tel;
        private String userId;
        private String userName;
        private List<ImageInfoBean> urlList;

        public String getGender() {
            return gender==null?"":gender;
        }


        public String getGn() {
            return gn==null?"":gn;
        }


        public String getPersonCode() {
            return personCode==null?"":personCode;
        }


        public String getPersonName() {
            return personName==null?"":personName;
        }


        public String getTel() {
            return tel==null?"":tel;
        }

        public List<ImageInfoBean> getUrlList() {
            // Never null, so an avatar loader always gets a list, possibly empty.
            return urlList==null?new ArrayList<ImageInfoBean>():urlList;
        }


        public String getUserId() {
            return userId==null?"":userId;
        }


        public String getUserName() {
            return userName==null?"":userName;
        }


    }

}
