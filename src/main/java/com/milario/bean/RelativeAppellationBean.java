/*
 * Holds a list of appellation entries, each linking an appellation text and code to a
 * clanPersonCode, together with one MD5 string for the whole list. Null data, list or strings are
 * replaced by a new DataBean, an empty list or an empty string.
 */
package com.milario.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房族内亲属关系包
 */
public class RelativeAppellationBean {

    private DataBean data;

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public class DataBean {
        private List<Appellation> relativeAppellationList;
        /**
         * One hash for the entire list rather than one per entry; it comes back as "" when absent.
         */
        private String relativeAppellationMd5;

        public List<Appellation> getRelativeAppellationList() {
            return relativeAppellationList == null ? new ArrayList<>() : relativeAppellationList;
        }

        public String getRelativeAppellationMd5() {
            return relativeAppellationMd5 == null ? "" : relativeAppellationMd5;
        }
    }

    public class Appellation {
        private String appellation, appellationCode, clanPersonCode;

        public String getAppellation() {
            return appellation == null ? "" : appellation;
        }

        public String getAppellationCode() {
            return appellationCode == null ? "" : appellationCode;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }
    }
}
