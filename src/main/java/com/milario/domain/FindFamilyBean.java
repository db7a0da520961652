/*
 * A serializable person reference with a branch id, person code and name, where each getter
 * returns an empty string for a missing value.
 */
package com.milario.domain;

import java.io.Serializable;

public class FindFamilyBean implements Serializable {

    private String clanBranchesId;
    private String clanPersonCode;
    private String personName;


    public String getClanBranchesId() {
        return clanBranchesId == null ? "" : clanBranchesId;
    }

    public String getClanPersonCode() {
        return clanPersonCode == null ? "" : clanPersonCode;
    }

    public String getPersonName() {
        return personName == null ? "" : personName;
    }
}
