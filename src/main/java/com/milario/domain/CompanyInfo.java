/*
 * Holds a list of dictionary groups, each with an id, a name and child entries that carry their
 * own id, name, value and ordinal strings. Every getter turns null into "" or a new empty
 * ArrayList, so two nested loops over getCompanyTypeList() and getChildList() need no null checks.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfo {

    /**
     * code : 200
     * companyTypeList : [{"childList":[{"dictId":"10601","dictName":"外商独资","dictValue":"0","ordinal":"0"}],"dictId":"106","dictName":"公司性质"}]
     * msg : 执行成功
     * searchId :
     */

    private List<CompanyTypeListBean> companyTypeList;

    public List<CompanyTypeListBean> getCompanyTypeList() {
        return companyTypeList == null ? new ArrayList<CompanyTypeListBean>() : companyTypeList;
    }


    /**
     * Inner (non-static), so each group belongs to an enclosing CompanyInfo instance.
     */
    public class CompanyTypeListBean {
        /**
         * childList : [{"dictId":"10601","dictName":"外商独资","dictValue":"0","ordinal":"0"}]
         * dictId : 106
         * dictName : 公司性质
         */

        private List<ChildListBean> childList;
        private String dictId;
        private String dictName;

        public List<ChildListBean> getChildList() {
            return childList == null ? new ArrayList<ChildListBean>() : childList;
        }

        public String getDictId() {
            return dictId == null ? "" : dictId;
        }

        public String getDictName() {
            return dictName == null ? "" : dictName;
        }
    }

    public class ChildListBean {
        /**
         * dictId : 10601
         * dictName : 外商独资
         * dictValue : 0
         * ordinal : 0
         */

        private String dictId;
        private String dictName;
        private String dictValue;
        private String ordinal;

        public String getDictId() {
            return dictId == null ? "" : dictId;
        }

        public String getDictName() {
            return dictName == null ? "" : dictName;
        }

        public String getDictValue() {
            return dictValue == null ? "" : dictValue;
        }

        /**
         * The ordinal is a string such as "0", so sorting by it as text puts "10" before "2";
         * parse it to a number for numeric order.
         */
        public String getOrdinal() {
            return ordinal == null ? "" : ordinal;
        }

    }

}
