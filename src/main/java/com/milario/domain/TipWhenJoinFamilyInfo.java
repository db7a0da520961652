/*
 * Holds three texts, for creating, joining a family and joining an organisation, inside a
 * DataBean. getData returns a new empty bean when none is held, and each text getter returns ""
 * for null.
 */
package com.milario.domain;

import java.io.Serializable;

public class TipWhenJoinFamilyInfo {

    private DataBean data;

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    /**
     * DataBean implements Serializable but the outer class does not, so only the bean can go
     * through Java serialization.
     */
    public static class DataBean implements Serializable {

        private String createContent;

        private String joinFamilyContent;

        private String joinOrgContent;

        public String getCreateContent() {
            return createContent == null ? "" : createContent;
        }

        public String getJoinFamilyContent() {
            return joinFamilyContent == null ? "" : joinFamilyContent;
        }

        public String getJoinOrgContent() {
            return joinOrgContent == null ? "" : joinOrgContent;
        }
    }
}
