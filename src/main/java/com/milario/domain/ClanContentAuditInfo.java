/*
 * Models an audit response for a person record. A DataBean holds the record before and after
 * review, both as BeforeAuditBean, plus a map from string keys to ModifyInfoMapBean entries.
 * BeforeAuditBean carries the person's text fields as strings, along with work, education, photo,
 * attachment and hobby lists. ModifyInfoMapBean carries the last updater's name and id, plus a
 * display title that setTitle derives from a key and getTitle returns. Getters return "" for null
 * strings and new empty lists, maps or beans for null references, except the two last-update
 * getters, which return the stored value as is.
 */
package com.milario.domain;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description ：家族内容审核
 */

public class ClanContentAuditInfo {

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

        private Map<String, ModifyInfoMapBean> modifyInfoMap;
        private BeforeAuditBean beforeAudit;
        /**
         * The after-review state reuses BeforeAuditBean, so both states have the same fields and
         * can be compared one by one, e.g. getBeforeAudit().getName() against
         * getAfterAudit().getName().
         */
        private BeforeAuditBean afterAudit;

        public Map<String, ModifyInfoMapBean> getModifyInfoMap() {
            // When the map is null, each call returns a new HashMap with initial capacity 32, and
            // entries put into it are not kept in the DataBean.
            return modifyInfoMap == null ? new HashMap<>(32) : modifyInfoMap;
        }

        public BeforeAuditBean getBeforeAudit() {
            return beforeAudit == null ? new BeforeAuditBean() : beforeAudit;
        }

        public BeforeAuditBean getAfterAudit() {
            return afterAudit == null ? new BeforeAuditBean() : afterAudit;
        }

    }

    public class ModifyInfoMapBean {

        private String lastUpdatePersonName;
        private String lastUpdateUserId;

        /**
         * Unlike the other getters, this returns null when the value is missing, so callers must
         * check before using it as text.
         */
        public String getLastUpdatePersonName() {
            return lastUpdatePersonName;
        }


        /**
         * Also returns null when unset, with no "" fallback.
         */
        public String getLastUpdateUserId() {
            return lastUpdateUserId;
        }


        /**
         * title starts null and changes only through setTitle; getTitle turns null into "".
         */
        private String title;

        public String getTitle() {
            return title == null ? "" : title;
        }

        /**
         * 人员返回登记  modifyInfoMap里面title对应字段名
         */
        public void setTitle(String TITLE) {
            // Switching on a String compares with equals, and a null argument throws
            // NullPointerException before any case is tried. A key with no case leaves title
            // unchanged: after setTitle("gender") then setTitle("height"), getTitle() still
            // returns "性别". If no key ever matched, it returns "".
            switch (TITLE) {
                case "name":
                    title = "名字";
                    break;
                case "gender":
                    title = "性别";
                    break;
                case "surname":
                    title = "姓氏";
                    break;
                case "generationName":
                    title = "字辈";
                    break;
                case "deathYear":
                    title = "卒于日期";
                    break;
                case "generationWord":
                    title = "字";
                    break;
                case "ranking":
                    title = "排行";
                    break;
                case "birthplace":
                    title = "出生地点";
                    break;
                case "isAlive":
                    title = "是否在世";
                    break;
                case "birth":
                    title = "出身";
                    break;
                case "formerName":
                    title = "曾用名";
                    break;
                case "posthumousTitle":
                    title = "谥号";
                    break;
                case "description":
                    title = "人物行传";
                    break;
                // "personName" gives the same label as "name", so two keys display identically.
                case "personName":
                    title = "名字";
                    break;
                case "nameOfHall":
                    title = "堂号";
                    break;
                case "migratoryLand":
                    title = "迁徙地";
                    break;
                case "knownAs":
                    title = "号";
                    break;
                // Unlike most keys here, headUserFileId, surname and clues name no field of
                // BeforeAuditBean.
                case "headUserFileId":
                    title = "头像";
                    break;
                case "burialPlace":
                    title = "葬于地点";
                    break;
                case "title":
                    title = "称谓";
                    break;
                case "birthYear":
                    title = "出生日期";
                    break;
                case "clues":
                    title = "线索";
                    break;


            }
        }
    }

    /**
     * Holds one snapshot of a person record. All scalar values, including dates and isAlive, are
     * strings. The five lists hold work and education entries, ImageInfoBean photos and
     * attachments, and hobby entries.
     */
    public class BeforeAuditBean {

        private String deathYear;
        private String birth;
        private String name;
        private String nameOfHall;
        private String personName;
        private String birthplace;
        private String title;
        private String description;
        private String gender;
        private String birthYear;
        /**
         * isAlive is a string rather than a boolean, so an unset value reads as "", the same as a
         * blank one.
         */
        private String isAlive;
        private String generationName;
        private String posthumousTitle;
        private String generationWord;
        private String ranking;
        private String burialPlace;
        private String formerName;
        private String knownAs;
        private String migratoryLand;
        private List<WorkExperienceBean> workExperience;
        private List<ImageInfoBean> photoList;
        private List<EducationExperienceBean> educationExperience;
        private List<ImageInfoBean> additionalInfo;
        private List<ClanInterestBeanInfo> hobby;

        public String getDeathYear() {
            return deathYear == null ? "" : deathYear;
        }

        public String getBirth() {
            return birth == null ? "" : birth;
        }


        public String getName() {
            return name == null ? "" : name;
        }

        public String getNameOfHall() {
            return nameOfHall == null ? "" : nameOfHall;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getBirthplace() {
            return birthplace == null ? "" : birthplace;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }


        public String getGender() {
            return gender == null ? "" : gender;
        }

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getBirthYear() {
            return birthYear == null ? "" : birthYear;
        }

        public String getIsAlive() {
            return isAlive == null ? "" : isAlive;
        }

        public String getGenerationName() {
            return generationName == null ? "" : generationName;
        }

        public String getPosthumousTitle() {
            return posthumousTitle == null ? "" : posthumousTitle;
        }

        public String getGenerationWord() {
            return generationWord == null ? "" : generationWord;
        }

        public String getRanking() {
            return ranking == null ? "" : ranking;
        }

        public String getBurialPlace() {
            return burialPlace == null ? "" : burialPlace;
        }

        public String getFormerName() {
            return formerName == null ? "" : formerName;
        }

        public String getKnownAs() {
            return knownAs == null ? "" : knownAs;
        }

        public String getMigratoryLand() {
            return migratoryLand == null ? "" : migratoryLand;
        }

        /**
         * Each list getter returns a new empty list when its field is null, so iteration works but
         * additions to that list are lost.
         */
        public List<ClanInterestBeanInfo> getHobby() {
            return hobby == null ? new ArrayList<>() : hobby;
        }

        public List<WorkExperienceBean> getWorkExperience() {
            return workExperience == null ? new ArrayList<>() : workExperience;
        }


        public List<ImageInfoBean> getPhotoList() {
            return photoList == null ? new ArrayList<>() : photoList;
        }

        public List<EducationExperienceBean> getEducationExperience() {
            return educationExperience == null ? new ArrayList<>() : educationExperience;
        }


    }
}
