/*
 * Holds a list of CodeDetail members parsed from a response, with each member's fields exposed
 * through getters that replace null with an empty string or list. CodeDetail is Serializable so a
 * member can be passed around whole, and it carries a check flag set by callers for selection.
 */
package com.bribevel.addfriend.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一联码详情数据
 */
public class CodeDetailBean {


    /**
     * Stays null when the response has no such list.
     */
    private List<CodeDetail> codeDetail;

    public List<CodeDetail> getCodeDetail()
    {
        // A missing list yields a new empty list on each call, so items added to that returned
        // list are not kept in the bean.
        return codeDetail==null?new ArrayList<>():codeDetail;
    }

    /**
     * Every string getter returns "" for a missing value, so callers compare values without null
     * checks; only userId and check can be changed after parsing.
     */
    public static class CodeDetail implements Serializable {


        /**
         * gender : 0        性别
         * gn :              代际
         * isFamilyAdmin :     是否管理员
         * isRelative :         是否亲属
         * md5 :
         * name :
         * personCode :
         * personName :
         * tel :              电话
         * thumbnailUrlSmall :  缩略图url
         * userFileId :        缩略图 id
         * userId :          userId
         */

        private String gender;
        private String gn;
        private String isFamilyAdmin;
        private String isRelative;
        private String md5;
        private String name;
        private String personCode;
        private String personName;
        private String tel;
        private String thumbnailUrlSmall;
        private String userFileId;
        private String userId;

        /**
         * true 是被选
         */
        private boolean check;

        public String getGender() {
            return gender==null?"":gender;
        }


        public String getGn() {
            return gn==null?"":gn;
        }

        public String getIsFamilyAdmin() {
            return isFamilyAdmin==null?"":isFamilyAdmin;
        }


        public String getIsRelative() {
            return isRelative==null?"":isRelative;
        }


        public String getMd5() {
            return md5==null?"":md5;
        }


        public String getName() {
            return name==null?"":name;
        }


        public String getPersonCode() {
            return personCode==null?"":personCode;
        }


        public String getPersonName() {
            return personName==null?"":personName ;
        }

        public String getTel() {
            return tel==null?"":tel;
        }


        public String getThumbnailUrlSmall() {
            return thumbnailUrlSmall==null?"":thumbnailUrlSmall;

        }


        public String getUserFileId() {
            return userFileId==null?"":userFileId;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isCheck() {
            return check;
        }

        public String getUserId() {
            return userId==null?"":userId;
        }

        /**
         * The one writable string field, letting callers attach a user id to a member.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

    }
}
