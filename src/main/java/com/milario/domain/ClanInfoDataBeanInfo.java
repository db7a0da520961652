/*
 * Holds one clan member's profile as a flat set of mostly String fields, plus lists for hobbies,
 * education, work, other fathers, photos and additional images, and a Privacy block. Privacy maps
 * many profile fields to a PrivacyData of person, type and user-id lists. Every String getter of
 * the outer class turns a null field into an empty string, and every List getter turns null into a
 * new empty ArrayList. getPrivacy, isFatherIsLost and most Privacy getters return the stored value
 * as is. Only seven setters are declared, so every other field has no setter in this class.
 * ClanPersonDataInfo and ClanPersonDataMainInfo carry instances of this class as their payload.
 */
package com.milario.domain;

import com.login.model.ImageInfoBean;
import com.bribevel.addfriend.bean.CodeDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so a profile can go through Java serialization together with its lists and
 * Privacy; that works only if every element object held in those lists at run time is serializable
 * too.
 */
public class ClanInfoDataBeanInfo implements Serializable {

    private String personCode;
    private String personName;
    private String clues;
    private String description;
    private String systemDescription;
    private String path;
    private String detailContent;
    private String format;
    private String gn;
    private String number;
    private String addressDetail;
    private String origin;
    private String status;
    /**
     * key and keyMd5 are stored independently; nothing in this class computes one from the other.
     */
    private String key;
    private String keyMd5;
    private String userId;
    private String name;
    private String nameOfHall;
    private String clanBranchId;
    /**
     * Kept as a single String rather than a list, and written through setUserFileIds.
     */
    private String userFileIds;
    private String birthYear;
    private String deathYear;
    private String gender;
    private String clanPersonCode;
    private String clanTreeCode;
    private String ancestralBranchName;
    private String followOutFatherCode;
    private String followOutFatherName;
    private String followInFatherCode;
    private String followInFatherName;
    private String naturalFatherCode;
    private String lostGeneration;
    /**
     * The only primitive field, so when unset it reads as false rather than as an empty string.
     */
    private boolean fatherIsLost;
    private String ranking;
    private String phone;
    private String burialPlace;
    private String title;
    private String matePersonName;
    private String customAppellation;
    /**
     * These yes/no style values are Strings, not booleans, so an unset value reads as "" through
     * the getters, which is a state apart from any stored true or false text.
     */
    private String isAlive;
    private String isMarried;
    private String isFamousPerson;
    private String loginPersonCode;

    /**
     * Two flag-and-message pairs: the two flags have setters, while the two messages have only
     * getters, which return "" when null.
     */
    private String isUpdatePersonName;
    private String isUpdatePersonInfo;
    private String updatePersonNameMsg;
    private String updatePersonInfoMsg;

    /**
     * Hobby entries as id and name pairs; hobbyIds below is a separate String that nothing here
     * derives from this list, so the two must be kept in step by whoever fills them.
     */
    private List<ClanInterestBeanInfo> hobby;

    private String hobbyIds;

    private String isAncestor;

    private String typeCode;

    /**
     * 籍贯
     */
    private String birthplace;

    /**
     * 简介
     */
    private String personalBiography;

    private String marryDate;

    /**
     * 离婚时间
     */
    private String divorceDate;

    private String isAppointAncestor;

    private String isAppointFather;

    /**
     * 排辈
     */
    private String generationName;

    /**
     * 原名
     */
    private String formerName;

    /**
     * 字
     */
    private String knownAs;

    /**
     * 字辈
     */
    private String generationWord;

    private String birthRelation;

    /**
     * 婚礼地点
     */
    private String weddingLocation;

    //隐私控制
    private Privacy privacy;

    private List<EducationExperienceBean> educationExperience;

    private List<WorkExperienceBean> workExperience;

    private String selfHobby;

    private String educationContent;

    /**
     * Entries are OtherFatherBean, the inner class below, which holds a person code and a name.
     */
    private List<OtherFatherBean> otherFatherList;

    private List<ImageInfoBean> photoList;

    private String newBookRegionId;

    private String newBookRegionName;

    private String famousBiographyUrl;

    private List<ImageInfoBean> additionalInfo;

    private String workPosition;

    private String school;

    private String education;

    private String workContent;

    private String hasExperience;

    private String posthumousTitle;

    private String migratoryLand;

    private String nodeType;

    private String fatherGender;

    private String fatherName;

    private String operateType;

    private String headUserFileId;

    private String motherName;

    /**
     * When the field is null, a new ArrayList is built on each call and never stored, so two calls
     * return different lists and adding to the result does not change the bean. A non-null field
     * is returned directly, so changes to it do write through.
     */
    public List<ImageInfoBean> getAdditionalInfo() {
        return additionalInfo == null ? new ArrayList<>() : additionalInfo;
    }

    /**
     * Same rule as the other String getters: a null field reads as "", so callers cannot tell an
     * unset value from one set to the empty string.
     */
    public String getAddressDetail() {
        return addressDetail == null ? "" : addressDetail;
    }

    public String getAncestralBranchName() {
        return ancestralBranchName == null ? "" : ancestralBranchName;
    }

    /**
     * Reads appellation, which is declared further down, after the inner classes; field order in
     * the class body does not limit access from methods.
     */
    public String getAppellation() {
        return appellation == null ? "" : appellation;
    }

    public String getBirthRelation() {
        return birthRelation == null ? "" : birthRelation;
    }

    public String getBirthYear() {
        return birthYear == null ? "" : birthYear;
    }

    public String getBirthplace() {
        return birthplace == null ? "" : birthplace;
    }

    public String getBurialPlace() {
        return burialPlace == null ? "" : burialPlace;
    }

    public String getClanBranchId() {
        return clanBranchId == null ? "" : clanBranchId;
    }

    public String getClanPersonCode() {
        return clanPersonCode == null ? "" : clanPersonCode;
    }

    public String getClanTreeCode() {
        return clanTreeCode == null ? "" : clanTreeCode;
    }

    public String getClues() {
        return clues == null ? "" : clues;
    }

    public String getCustomAppellation() {
        return customAppellation == null ? "" : customAppellation;
    }

    public String getDeathYear() {
        return deathYear == null ? "" : deathYear;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getDetailContent() {
        return detailContent == null ? "" : detailContent;
    }

    public String getDivorceDate() {
        return divorceDate == null ? "" : divorceDate;
    }

    public String getEducation() {
        return education == null ? "" : education;
    }

    public String getEducationContent() {
        return educationContent == null ? "" : educationContent;
    }

    /**
     * A null list reads as a fresh empty list that is not kept; to store education entries, the
     * field itself has to be assigned.
     */
    public List<EducationExperienceBean> getEducationExperience() {
        return educationExperience == null ? new ArrayList<>() : educationExperience;
    }

    public String getFamousBiographyUrl() {
        return famousBiographyUrl == null ? "" : famousBiographyUrl;
    }

    public String getFatherGender() {
        return fatherGender == null ? "" : fatherGender;
    }

    public String getFatherName() {
        return fatherName == null ? "" : fatherName;
    }

    public String getFollowInFatherCode() {
        return followInFatherCode == null ? "" : followInFatherCode;
    }

    public String getFollowInFatherName() {
        return followInFatherName == null ? "" : followInFatherName;
    }

    public String getFollowOutFatherCode() {
        return followOutFatherCode == null ? "" : followOutFatherCode;
    }

    public String getFollowOutFatherName() {
        return followOutFatherName == null ? "" : followOutFatherName;
    }

    public String getFormat() {
        return format == null ? "" : format;
    }

    public String getFormerName() {
        return formerName == null ? "" : formerName;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public String getGenerationName() {
        return generationName == null ? "" : generationName;
    }

    public String getGenerationWord() {
        return generationWord == null ? "" : generationWord;
    }

    public String getGn() {
        return gn == null ? "" : gn;
    }

    public String getHasExperience() {
        return hasExperience == null ? "" : hasExperience;
    }

    public String getHeadUserFileId() {
        return headUserFileId == null ? "" : headUserFileId;
    }

    /**
     * Returns the stored list when present; otherwise a throwaway empty list, so
     * getHobby().add(...) on an unset bean is lost.
     */
    public List<ClanInterestBeanInfo> getHobby() {
        return hobby == null ? new ArrayList<>() : hobby;
    }

    public String getHobbyIds() {
        return hobbyIds == null ? "" : hobbyIds;
    }

    public String getIsAlive() {
        return isAlive == null ? "" : isAlive;
    }

    public String getIsAncestor() {
        return isAncestor == null ? "" : isAncestor;
    }

    public String getIsAppointAncestor() {
        return isAppointAncestor == null ? "" : isAppointAncestor;
    }

    public String getIsAppointFather() {
        return isAppointFather == null ? "" : isAppointFather;
    }

    public String getIsFamousPerson() {
        return isFamousPerson == null ? "" : isFamousPerson;
    }

    public String getIsMarried() {
        return isMarried == null ? "" : isMarried;
    }

    /**
     * Reads isMarryInto, declared after the inner classes, with the same null-to-empty rule.
     */
    public String getIsMarryInto() {
        return isMarryInto == null ? "" : isMarryInto;
    }

    public String getIsUpdatePersonInfo() {
        return isUpdatePersonInfo == null ? "" : isUpdatePersonInfo;
    }

    public String getIsUpdatePersonName() {
        return isUpdatePersonName == null ? "" : isUpdatePersonName;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getKeyMd5() {
        return keyMd5 == null ? "" : keyMd5;
    }

    public String getKnownAs() {
        return knownAs == null ? "" : knownAs;
    }

    public String getLoginPersonCode() {
        return loginPersonCode == null ? "" : loginPersonCode;
    }

    public String getLostGeneration() {
        return lostGeneration == null ? "" : lostGeneration;
    }

    public String getMarryDate() {
        return marryDate == null ? "" : marryDate;
    }

    public String getMatePersonName() {
        return matePersonName == null ? "" : matePersonName;
    }

    public String getMigratoryLand() {
        return migratoryLand == null ? "" : migratoryLand;
    }

    public String getMotherName() {
        return motherName == null ? "" : motherName;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getNameOfHall() {
        return nameOfHall == null ? "" : nameOfHall;
    }

    public String getNaturalFatherCode() {
        return naturalFatherCode == null ? "" : naturalFatherCode;
    }

    public String getNewBookRegionId() {
        return newBookRegionId == null ? "" : newBookRegionId;
    }

    public String getNewBookRegionName() {
        return newBookRegionName == null ? "" : newBookRegionName;
    }

    public String getNodeType() {
        return nodeType == null ? "" : nodeType;
    }

    public String getNumber() {
        return number == null ? "" : number;
    }

    public String getOperateType() {
        return operateType == null ? "" : operateType;
    }

    public String getOrigin() {
        return origin == null ? "" : origin;
    }

    /**
     * Same fallback as the other list getters; the returned OtherFatherBean items also read null
     * code and name as "".
     */
    public List<OtherFatherBean> getOtherFatherList() {
        return otherFatherList == null ? new ArrayList<>() : otherFatherList;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public String getPersonCode() {
        return personCode == null ? "" : personCode;
    }

    public String getPersonName() {
        return personName == null ? "" : personName;
    }

    public String getPersonalBiography() {
        return personalBiography == null ? "" : personalBiography;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public List<ImageInfoBean> getPhotoList() {
        return photoList == null ? new ArrayList<>() : photoList;
    }

    public String getPosthumousTitle() {
        return posthumousTitle == null ? "" : posthumousTitle;
    }

    /**
     * Unlike the other object getters, this has no fallback and no setter here, so it returns null
     * until privacy is assigned; callers must check for null before calling Privacy getters.
     */
    public Privacy getPrivacy() {
        return privacy;
    }

    public String getRanking() {
        return ranking == null ? "" : ranking;
    }

    public String getSchool() {
        return school == null ? "" : school;
    }

    public String getSelfHobby() {
        return selfHobby == null ? "" : selfHobby;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    /**
     * Reads surname, declared near the end of the class, and returns "" when it is null.
     */
    public String getSurname() {
        return surname == null ? "" : surname;
    }

    public String getSystemDescription() {
        return systemDescription == null ? "" : systemDescription;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTypeCode() {
        return typeCode == null ? "" : typeCode;
    }

    public String getUpdatePersonInfoMsg() {
        return updatePersonInfoMsg == null ? "" : updatePersonInfoMsg;
    }

    public String getUpdatePersonNameMsg() {
        return updatePersonNameMsg == null ? "" : updatePersonNameMsg;
    }

    public String getUserFileIds() {
        return userFileIds == null ? "" : userFileIds;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getWeddingLocation() {
        return weddingLocation == null ? "" : weddingLocation;
    }

    public String getWorkContent() {
        return workContent == null ? "" : workContent;
    }

    public List<WorkExperienceBean> getWorkExperience() {
        return workExperience == null ? new ArrayList<>() : workExperience;
    }

    public String getWorkPosition() {
        return workPosition == null ? "" : workPosition;
    }

    /**
     * Named with the is prefix of the bean convention for a boolean, which gives the property name
     * fatherIsLost.
     */
    public boolean isFatherIsLost() {
        return fatherIsLost;
    }

    /**
     * Setters store the argument as given, null included; the matching getter then reads a null
     * back as "".
     */
    public void setIsUpdatePersonInfo(String isUpdatePersonInfo) {
        this.isUpdatePersonInfo = isUpdatePersonInfo;
    }

    public void setIsUpdatePersonName(String isUpdatePersonName) {
        this.isUpdatePersonName = isUpdatePersonName;
    }

    /**
     * Writes mainClanMateCode, one of the fields declared after the inner classes.
     */
    public void setMainClanMateCode(String mainClanMateCode) {
        this.mainClanMateCode = mainClanMateCode;
    }

    public void setMainClanPersonCode(String mainClanPersonCode) {
        this.mainClanPersonCode = mainClanPersonCode;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setPersonalBiography(String personalBiography) {
        this.personalBiography = personalBiography;
    }

    /**
     * Stores the whole id string as passed, with no splitting or checking of its content.
     */
    public void setUserFileIds(String userFileIds) {
        this.userFileIds = userFileIds;
    }

    /**
     * Visibility data for one profile field: lists of persons, of type strings and of user ids.
     * Being a non-static inner class, each instance holds a reference to an enclosing
     * ClanInfoDataBeanInfo, can only be created through one, and serializing it also serializes
     * that outer object.
     */
    public class PrivacyData implements Serializable {
        /**
         * Elements are CodeDetailBean.CodeDetail entries, the same element type the getter and
         * setter use.
         */
        private List<CodeDetailBean.CodeDetail> personList;

        private List<String> typeList;

        private List<String> userIdList;

        /**
         * Each null list reads as a new empty ArrayList that is not stored back, so filling a list
         * means calling its setter.
         */
        public List<CodeDetailBean.CodeDetail> getPersonList() {
            return personList == null ? new ArrayList<>() : personList;
        }

        public List<String> getTypeList() {
            return typeList == null ? new ArrayList<>() : typeList;
        }

        public List<String> getUserIdList() {
            return userIdList == null ? new ArrayList<>() : userIdList;
        }

        /**
         * Keeps the caller's list reference without copying it, so later changes the caller makes
         * to that list show through the getter.
         */
        public void setPersonList(List<CodeDetailBean.CodeDetail> personList) {
            this.personList = personList;
        }

        public void setTypeList(List<String> typeList) {
            this.typeList = typeList;
        }

        public void setUserIdList(List<String> userIdList) {
            this.userIdList = userIdList;
        }
    }

    /**
     * Per-field privacy settings. Each field except birth shares its name with a profile property
     * of the outer class and holds that property's PrivacyData. It is also a non-static inner
     * class, tied to an enclosing ClanInfoDataBeanInfo.
     */
    public class Privacy implements Serializable {
        private PrivacyData birth;

        private PrivacyData birthYear;

        private PrivacyData birthplace;

        private PrivacyData burialPlace;

        private PrivacyData deathYear;

        private PrivacyData description;

        private PrivacyData fatherName;

        private PrivacyData formerName;

        private PrivacyData gender;

        private PrivacyData generationName;

        private PrivacyData headUserFileId;

        private PrivacyData isMarried;

        private PrivacyData knownAs;

        private PrivacyData migratoryLand;

        private PrivacyData motherName;

        private PrivacyData nameOfHall;

        private PrivacyData personName;

        private PrivacyData personalBiography;

        private PrivacyData posthumousTitle;

        private PrivacyData title;

        /**
         * Returns null when unset. All getters here do the same except getBirthYear, getBirthplace
         * and getFormerName.
         */
        public PrivacyData getBirth() {
            return birth;
        }

        public PrivacyData getBirthYear() {
            // A null field yields a new PrivacyData with empty lists. It is not stored, and it is
            // bound to the same outer ClanInfoDataBeanInfo as this Privacy.
            return birthYear == null ? new PrivacyData() : birthYear;
        }

        public PrivacyData getBirthplace() {
            return birthplace == null ? new PrivacyData() : birthplace;
        }

        public PrivacyData getBurialPlace() {
            // No fallback here: the result is null when unset, so callers need their own check, as
            // for the other plain getters in this class.
            return burialPlace;
        }

        public PrivacyData getDeathYear() {
            return deathYear;
        }

        public PrivacyData getDescription() {
            return description;
        }

        public PrivacyData getFatherName() {
            return fatherName;
        }

        public PrivacyData getFormerName() {
            return formerName == null ? new PrivacyData() : formerName;
        }

        public PrivacyData getGender() {
            return gender;
        }

        public PrivacyData getGenerationName() {
            return generationName;
        }

        public PrivacyData getHeadUserFileId() {
            return headUserFileId;
        }

        public PrivacyData getIsMarried() {
            return isMarried;
        }

        public PrivacyData getKnownAs() {
            return knownAs;
        }

        public PrivacyData getMigratoryLand() {
            return migratoryLand;
        }

        public PrivacyData getMotherName() {
            return motherName;
        }

        public PrivacyData getNameOfHall() {
            return nameOfHall;
        }

        public PrivacyData getPersonName() {
            return personName;
        }

        public PrivacyData getPersonalBiography() {
            return personalBiography;
        }

        public PrivacyData getPosthumousTitle() {
            return posthumousTitle;
        }

        public PrivacyData getTitle() {
            return title;
        }
    }

    /**
     * These fields sit after the inner classes but belong to the outer class and are read or
     * written by getters and setters above.
     */
    private String isMarryInto;

    private String mainClanMateCode;

    private String mainClanPersonCode;

    private String surname;

    private String appellation;

    /**
     * An entry of otherFatherList with a person code and a name, exposed only through getters that
     * read null as "". As a non-static inner class it needs an enclosing ClanInfoDataBeanInfo to
     * be created.
     */
    public class OtherFatherBean implements Serializable{

        private String clanPersonCode;

        private String personName;

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }
    }

    /**
     * Leaves every field at its default: Strings and lists are null, so the getters return "" or
     * empty lists, getPrivacy returns null and isFatherIsLost returns false.
     * ClanPersonDataMainInfo.DataBean calls it when openAll is null.
     */
    public ClanInfoDataBeanInfo() {

    }
}
