/*
 * Models a ranking page. RankData holds a page of PersonInfo entries, the caller's own entry in
 * myRanking, and a totalPage string; the getters supply defaults for the wrapper, the list and the
 * page count.
 */
package com.valtato.bean;

import java.util.ArrayList;
import java.util.List;

public class RankBean {
    private RankData data;

    /**
     * A missing data field gives a new empty RankData on each call. Its getList then returns an
     * empty list and its getTotalPage returns "0".
     */
    public RankData getData() {
        if (data == null) {
            return new RankData();
        }
        return data;
    }

    public static class RankData {
        private List<PersonInfo> list;
        private PersonInfo myRanking;
        private String totalPage;

        public List<PersonInfo> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        /**
         * Has no fallback and returns null when the field is unset, so callers must check it
         * before reading its fields.
         */
        public PersonInfo getMyRanking() {
            return myRanking;
        }

        public String getTotalPage() {
            return totalPage == null ? "0" : totalPage;
        }
    }

    public static class PersonInfo {
        private String count;   // 根据 total 变化而变化,收集到的数量
        private String entityId;    // 收集到的 userid/taskDetailId
        private String entityName;  // 收集到的名字
        private String gender;  // 1:男  0:女
        private String ranking; // 排名数
        private String url; // 头像链接
        private String userFileId;
        private String userId;

        /**
         * Returns the field as is, so this is the only PersonInfo getter here that can return
         * null; the others give "".
         */
        public String getCount() {
            return count;
        }

        public String getEntityId() {
            return entityId == null ? "" : entityId;
        }

        public String getEntityName() {
            return entityName == null ? "" : entityName;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getRanking() {
            return ranking == null ? "" : ranking;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }
    }
}
