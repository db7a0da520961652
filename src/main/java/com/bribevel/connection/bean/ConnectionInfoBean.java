/*
 * Holds a connection-detail response: a code, a message and a ConnectionInfo payload. The payload
 * carries related person codes, a count and a list of Connection work entries. Getters return
 * empty strings or new empty lists in place of null, with two exceptions. getData returns the
 * payload as is, and the count defaults to "0".
 */
package com.bribevel.connection.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作经历数据
 */
public class ConnectionInfoBean {

    private String code;
    private String msg;
    private ConnectionInfo data;

    public String getCode(){
        return code == null ? "" : code;
    }

    public String getMsg(){
        return msg == null ? "" : msg;
    }

    /**
     * Unlike the other getters, this can return null, so callers must check before reading the
     * work list.
     */
    public ConnectionInfo getData(){
        return data;
    }

    public static class ConnectionInfo{

        private String relativePersonCodes;
        /**
         * The count is stored as a string, and a missing value reads as "0" so numeric parsing
         * still works.
         */
        private String relativePersonCount;
        private List<Connection> workList;

        public String getRelativePersonCodes(){
            return relativePersonCodes == null ? "" : relativePersonCodes;
        }

        public String getRelativePersonCount(){
            return relativePersonCount == null ? "0" : relativePersonCount;
        }

        public List<Connection> getWorkList(){
            // A missing list produces a new empty list on each call, and changes to it are not
            // stored.
            return workList == null ? new ArrayList<>() : workList;
        }

    }

    /**
     * One work-history entry. Each getter maps null to an empty string.
     */
    public static class Connection{

        //公司
        private String company;
        //职位
        private String position;
        //行业
        private String industry;
        //部门
        private String department;
        //地区
        private String workPlace;
        //开始时间
        private String startTime;
        //结束时间
        private String endTime;
        //创建时间
        private String createTime;
        //最后一次修改时间
        private String lastUpdateTime;
        //更新人id
        private String updateUserId;
        //创建人id
        private String createUserId;
        //权限
        private String workPermission;
        //person code
        private String personCode;
        /**
         * Read through getDictId, which returns an empty string when it is absent.
         */
        private String dictId;
        //地区id
        private String regionId;
        //企业id
        private String enterpriseId;
        //工作id
        private String jobId;


        public String getCompany(){
            return company == null ? "" : company;
        }

        public String getCreateTime(){
            return createTime == null ? "" : createTime;
        }

        public String getCreateUserId(){
            return createUserId == null ? "" : createUserId;
        }

        public String getDepartment(){
            return department == null ? "" : department;
        }

        public String getDictId(){
            return dictId == null ? "" : dictId;
        }

        public String getEndTime(){
            return endTime == null ? "" : endTime;
        }

        public String getEnterpriseId(){
            return enterpriseId == null ? "" : enterpriseId;
        }

        public String getIndustry(){
            return industry == null ? "" : industry;
        }

        public String getJobId(){
            return jobId == null ? "" : jobId;
        }

        public String getLastUpdateTime(){
            return lastUpdateTime == null ? "" : lastUpdateTime;
        }

        public String getPersonCode(){
            return personCode == null ? "" : personCode;
        }

        public String getPosition(){
            return position == null ? "" : position;
        }

        public String getRegionId(){
            return regionId == null ? "" : regionId;
        }

        public String getStartTime(){
            return startTime == null ? "" : startTime;
        }

        public String getUpdateUserId(){
            return updateUserId == null ? "" : updateUserId;
        }

        public String getWorkPermission(){
            return workPermission == null ? "" : workPermission;
        }

        /**
         * The only setter here, so industry is the one field callers can replace after parsing.
         */
        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getWorkPlace(){
            return workPlace == null ? "" : workPlace;
        }


    }

}
