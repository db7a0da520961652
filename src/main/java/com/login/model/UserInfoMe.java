/*
 * Wraps a server reply as code, msg and a PersonInfo payload; PersonInfo splits the person into a
 * public UserInfoAll part and a private UserInfoPrivilege part. Getters never hand back null for
 * String or List fields: null strings become "" and null lists or objects become newly built empty
 * ones. These fallbacks are not stored, so each call on an unset field yields a fresh object, and
 * changes made to it are lost. No code in this file assigns any field, so callers only read these
 * objects.
 */
package com.login.model;

import com.milario.domain.EducationExperienceBean;
import com.milario.domain.WorkExperienceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level reply envelope: code and msg describe the outcome, and data carries the person.
 */
public class UserInfoMe {

    private String code;
    private PersonInfo data;

    private String msg;

    /**
     * Returning "" for a missing code lets callers compare it with equals without a null check.
     */
    public String getCode() {
        return code==null?"":code;
    }

    /**
     * PersonInfo is a non-static inner class, so this new instance is tied to this UserInfoMe; it
     * is rebuilt on every call while data is null, and getOpenAll and getPrivilege on it then
     * return empty parts.
     */
    public PersonInfo getData() {
        return data==null?new PersonInfo():data;
    }

    public String getMsg() {
        return msg==null?"":msg;
    }


    /***
     * 公开状态的个人信息
     */
    public static class UserInfoAll {

        /**
         * Each String field below is read through a getter that maps null to "", and each List
         * field through one that maps null to a new, unstored ArrayList.
         */
        private String deathCause;
        private String surname;
        private String descent;
        private String divorceDate;
        private String sort;
        private String deathDate;
        private String workContent;
        private String deathLocation;
        /**
         * HobbyInfo is a non-static inner class of UserInfoMe, so creating one needs an enclosing
         * UserInfoMe instance.
         */
        private List<HobbyInfo> hobby; //爱好
        private String formerName;
        private String isImport;
        private String importName;
        private String status;
        private String beforeName;
        private String lunarBirthday;
        private String clanPersonCode;
        private String job;
        private String personName;
        private String userFileIds;
        private String phone;
        private String name;
        private String nativePlace;
        private String passportNumber;
        private String burialPlace;
        private String posthumousTitle;
        private String address;
        private String areaCode;
        private String title;
        private String tel;
        private String gn;
        /**
         * Image entries, read through getUrlList, which returns an empty list rather than null.
         */
        private List<ImageInfoBean> urlList;  //图片列表
        private String educationContent;
        private String gender;
        private String idNumber;
        private String userFileId;
        private List<WorkExperienceBean> workExperience;  //工作经历
        private String nickname;
        private String isMarried;
        private String generationName;
        private String isAlive;
        private String birthplace;
        private String marryDate;
        private String userId;
        private List<EducationExperienceBean> educationExperience;
        private String birth;
        private String birthday;
        private String workAddress;
        private String nameOfHall;



        public String getDeathCause() {
            return deathCause==null?"":deathCause;
        }


        public String getSurname() {
            return surname==null?"":surname;
        }

        public String getDescent() {
            return descent==null?"":descent;
        }

        public String getDivorceDate() {
            return divorceDate==null?"":divorceDate;
        }

        public String getSort() {
            return sort==null?"":sort;
        }

        public String getDeathDate() {
            return deathDate==null?"":deathDate;
        }

        public String getWorkContent() {
            return workContent==null?"":workContent;
        }

        public String getDeathLocation() {
            return deathLocation==null?"":deathLocation;
        }

        /**
         * Adding to the list returned here while hobby is null has no effect on this object,
         * because the empty list is created per call and never assigned back.
         */
        public List<HobbyInfo> getHobby() {
            return hobby==null?new ArrayList<>():hobby;
        }

        public String getFormerName() {
            return formerName==null?"":formerName;
        }

        public String getIsImport() {
            return isImport==null?"":isImport;
        }

        public String getImportName() {
            return importName==null?"":importName;
        }

        public String getStatus() {
            return status==null?"":status;
        }

        public String getBeforeName() {
            return beforeName==null?"":beforeName;
        }

        public String getLunarBirthday() {
            return lunarBirthday==null?"":lunarBirthday;
        }

        public String getClanPersonCode() {
            return clanPersonCode==null?"":clanPersonCode;
        }

        public String getJob() {
            return job==null?"":job;
        }

        public String getPersonName() {
            return personName==null?"":personName;
        }

        public String getUserFileIds() {
            return userFileIds==null?"":userFileIds;
        }

        public String getPhone() {
            return phone==null?"":phone;
        }

        public String getName() {
            return name==null?"":name;
        }

        public String getNativePlace() {
            return nativePlace==null?"":nativePlace;
        }

        public String getPassportNumber() {
            return passportNumber==null?"":passportNumber;
        }

        public String getBurialPlace() {
            return burialPlace==null?"":burialPlace;
        }

        public String getPosthumousTitle() {
            return posthumousTitle==null?"":posthumousTitle;
        }

        public String getAddress() {
            return address==null?"":address;
        }

        public String getAreaCode() {
            return areaCode==null?"":areaCode;
        }

        public String getTitle() {
            return title==null?"":title;
        }

        public String getTel() {
            return tel==null?"":tel;
        }

        public String getGn() {
            return gn==null?"":gn;
        }

        /**
         * Same rule as getHobby: the empty fallback list is not kept, so two calls on an unset
         * field return two different lists.
         */
        public List<ImageInfoBean> getUrlList() {
            return urlList==null?new ArrayList<>():urlList;
        }

        public String getEducationContent() {
            return educationContent==null?"":educationContent;
        }

        public String getGender() {
            return gender==null?"":gender;
        }

        public String getIdNumber() {
            return idNumber==null?"":idNumber;
        }

        public String getUserFileId() {
            return userFileId==null?"":userFileId;
        }

        public List<WorkExperienceBean> getWorkExperience() {
            return workExperience==null?new ArrayList<>():workExperience;
        }

        public String getNickname() {
            return nickname==null?"":nickname;
        }

        public String getIsMarried() {
            return isMarried==null?"":isMarried;
        }

        public String getGenerationName() {
            return generationName==null?"":generationName;
        }

        public String getIsAlive() {
            return isAlive==null?"":isAlive;
        }

        public String getBirthplace() {
            return birthplace==null?"":birthplace;
        }

        public String getMarryDate() {
            return marryDate==null?"":marryDate;
        }

        public String getUserId() {
            return userId==null?"":userId;
        }

        public List<EducationExperienceBean> getEducationExperience() {
            return educationExperience==null?new ArrayList<>():educationExperience;
        }

        public String getBirth() {
            return birth==null?"":birth;
        }

        public String getBirthday() {
            return birthday==null?"":birthday;
        }

        public String getWorkAddress() {
            return workAddress==null?"":workAddress;
        }

        public String getNameOfHall() {
            return nameOfHall==null?"":nameOfHall;
        }

    }

    /***
     * 私密状态的个人信息
     */
    public static class UserInfoPrivilege {


        /**
         * Every field here is a plain String, including photoList, which holds the photos as one
         * value rather than a list.
         */
        private String birth;
        private String photoList;
        private String migratoryLand;
        private String burialPlace;
        private String nameOfHall;
        private String formerName;
        private String birthYear;
        private String deathYear;
        private String knownAs;
        private String description;
        private String birthplace;
        private String posthumousTitle;
        private String title;
        private String generationWord;
        private String generationName;  //字辈
        private String status;  //开关状态下是公开还是私密

    }


    /***
     * 爱好实体
     */
    public  class HobbyInfo{
        /**
         * Each value reads as "" when unset, so a hobby with no dictionary entry still gives empty
         * text.
         */
        private String dictId;
        private String dictName;
        private String hobby;


        public String getDictId() {
            return dictId==null?"":dictId;
        }

        public String getDictName() {
            return dictName==null?"":dictName;
        }

        public String getHobby() {
            return hobby==null?"":hobby;
        }
    }

    /**
     * Holds the public and private views of one person; getData builds an empty one when the reply
     * has no data.
     */
    public class PersonInfo {


        /**
         * A missing openAll yields a new empty UserInfoAll on each call, so all of its getters
         * return "" or empty lists.
         */
        public UserInfoAll getOpenAll() {
            return openAll==null?new UserInfoAll():openAll;
        }

        public UserInfoPrivilege getPrivilege() {
            return privilege==null?new UserInfoPrivilege():privilege;
        }

        /**
         * openAll is public, so reading the field directly skips the null fallback in getOpenAll
         * and can yield null.
         */
        public UserInfoAll openAll;
        private UserInfoPrivilege privilege;

    }
}
