/*
 * Models a reply listing service staff: code and msg plus a list of ServicePersonalInfo entries.
 * getData replaces a missing list with an empty one, and every String getter in both classes
 * replaces null with an empty string, so callers can iterate and read fields without null checks.
 */
package com.draneto.mywallet.bean;

import java.util.ArrayList;
import java.util.List;

public class ServicePersonalBean {
    /**
     * "code": 1,
     * "msg": "请求成功",
     * data	[array]	Y	array	服务清单	result
     * clanPersonCode	个人编码
     * userId	个人id
     * personName	名称
     * serviceType	服务类型
     * servicePersonType	服务人员类别	服务人员类别
     * thumbnailUrlSmall	缩略图
     * serviceCategory	类别	20需要运营才输入
     * tel	电话
     * servicePersonContent	服务内容
     */

    private String code;
    private String msg;
    private List<ServicePersonalInfo> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Builds a new ArrayList on each call while data is null, so adding to the returned list does
     * not change this bean.
     */
    public List<ServicePersonalInfo> getData() {
        return data == null ? new ArrayList<ServicePersonalInfo>() : data;
    }


    /**
     * Has gender, gn, orgId and userFileId beyond the header's field list; there are no setters,
     * so callers cannot change an entry once it is filled.
     */
    public static class ServicePersonalInfo {

        /**
         * gender : man
         * gn : 0757
         * personName : 测试2号
         * serviceCategory : 城府口
         * servicePersonContent : 往流域
         * servicePersonType : 保安员
         * serviceType : 人力服务
         * thumbnailUrlSmall : /group1/default/20180726/17/25/1/202.jpg
         */

        private String clanPersonCode;
        private String gender;
        /**
         * Kept as a String, so the leading zero in the sample value 0757 survives; held as an int
         * it would read back as 757.
         */
        private String gn;
        private String orgId;
        private String personName;
        private String serviceCategory;
        private String servicePersonContent;
        private String servicePersonType;
        private String serviceType;
        private String tel;
        private String thumbnailUrlSmall;
        private String userFileId;
        private String userId;

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getGn() {
            return gn == null ? "" : gn;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getServiceCategory() {
            return serviceCategory == null ? "" : serviceCategory;
        }

        public String getServicePersonContent() {
            return servicePersonContent == null ? "" : servicePersonContent;
        }

        public String getServicePersonType() {
            return servicePersonType == null ? "" : servicePersonType;
        }

        public String getServiceType() {
            return serviceType == null ? "" : serviceType;
        }

        public String getTel() {
            return tel == null ? "" : tel;
        }

        /**
         * Returns the stored value unchanged; the sample above is a path beginning with "/", and
         * no host part is added here.
         */
        public String getThumbnailUrlSmall() {
            return thumbnailUrlSmall == null ? "" : thumbnailUrlSmall;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }
    }
}
