/*
 * Models a response whose payload lists persons, each with a name, father's name, gender, alive
 * flag, file id and image attachments of the login module's ImageInfoBean type. The path is
 * getData, then getPersonList, then each TreeNodeDiff; only getData can return null, while lists
 * fall back to new empty lists and strings to "".
 */
package com.message.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeDiffBean {

    private String code;
    private TreeNodeDiffInfo data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public TreeNodeDiffInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public static class TreeNodeDiffInfo {
        private List<TreeNodeDiff> personList;

        public List<TreeNodeDiff> getPersonList() {
            return personList == null ? new ArrayList<>() : personList;
        }
    }

    public static class TreeNodeDiff {
        private List<ImageInfoBean> additionalInfo;
        private String fatherName;//父亲姓名
        private String gender;
        /**
         * A string flag rather than a boolean; an absent value reads as "" and matches no
         * non-empty value.
         */
        private String isAlive;
        private String personName;
        private String userFileId;

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getFatherName() {
            return fatherName == null ? "" : fatherName;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getIsAlive() {
            return isAlive == null ? "" : isAlive;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }
    }
}
