/*
 * Models a paged forum list response: the outer bean holds a code, a message and a ForumListInfo,
 * which holds a total page count and a list of QuanSortRightInfo entries, each with its own image
 * list. Only getters are declared, so nothing in these classes writes the fields. The getters
 * substitute defaults for nulls so callers can read any level without null checks, except getData,
 * which can return null.
 */
package com.galnero.forum.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class QuanSortRightBean {

    private String code;
    private ForumListInfo data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public ForumListInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class ForumListInfo {

        private String totalPage;
        private List<QuanSortRightInfo> forumList;

        /**
         * A missing page count reads as "0" rather than an empty string, so parsing it gives 0
         * instead of failing.
         */
        public String getTotalPage() {
            return totalPage == null ? "0" : totalPage;
        }

        /**
         * When forumList is null, each call returns a fresh empty ArrayList; items added to that
         * list are not kept, because the field stays null.
         */
        public List<QuanSortRightInfo> getForumList() {
            return forumList == null ? new ArrayList<>() : forumList;
        }
    }

    public static class QuanSortRightInfo {

        private String category;
        private String categoryName;
        private String createPersonName;
        private String createTime;
        private String createUserId;
        private String description;
        private String followUserCount;
        private String isSend;
        private String lastUpdateTime;
        private String miniProgramId;
        private String miniProgramName;
        /**
         * Counts such as postsCount and followUserCount are Strings and read as an empty string
         * when absent, not "0" as totalPage does.
         */
        private String postsCount;
        private String type;
        private String updatePersonName;
        private String updateUserId;
        private String userFileId;
        /**
         * additionalInfo follows the same rule as forumList: a null field yields a new empty list
         * on every call, and that list is not stored.
         */
        private List<ImageInfoBean> additionalInfo;

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getCategory() {
            return category == null ? "" : category;
        }

        public String getCategoryName() {
            return categoryName == null ? "" : categoryName;
        }

        public String getCreatePersonName() {
            return createPersonName == null ? "" : createPersonName;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getCreateUserId() {
            return createUserId == null ? "" : createUserId;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public String getFollowUserCount() {
            return followUserCount == null ? "" : followUserCount;
        }

        public String getIsSend() {
            return isSend == null ? "" : isSend;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime == null ? "" : lastUpdateTime;
        }

        public String getMiniProgramId() {
            return miniProgramId == null ? "" : miniProgramId;
        }

        public String getMiniProgramName() {
            return miniProgramName == null ? "" : miniProgramName;
        }

        public String getPostsCount() {
            return postsCount == null ? "" : postsCount;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public String getUpdatePersonName() {
            return updatePersonName == null ? "" : updatePersonName;
        }

        public String getUpdateUserId() {
            return updateUserId == null ? "" : updateUserId;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }
    }
}
