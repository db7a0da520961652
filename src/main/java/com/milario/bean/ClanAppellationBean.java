/*
 * Response model with a code, a message and data holding a list of appellations plus a
 * clanAppellationMd5 string. Each Appellation links an appellation text and code to a
 * clanPersonCode. Missing values come back as "", a new ClanAppellation or a new empty list, never
 * null.
 */
package com.milario.bean;

import java.util.ArrayList;
import java.util.List;

public class ClanAppellationBean {

    private String code;
    private ClanAppellation data;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public ClanAppellation getData() {
        return data == null ? new ClanAppellation() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public class ClanAppellation {

        private String clanAppellationMd5;
        private List<Appellation> clanAppellationList;

        public List<Appellation> getClanAppellationList() {
            // The empty list is created on each call and not stored, so items added to it are
            // lost.
            return clanAppellationList == null ? new ArrayList<>() : clanAppellationList;
        }

        public String getClanAppellationMd5() {
            return clanAppellationMd5 == null ? "" : clanAppellationMd5;
        }
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ClanAppellationBean.
     */
    public class Appellation {

        private String appellation;
        private String appellationCode;
        private String clanPersonCode;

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
