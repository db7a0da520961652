/*
 * Holds a code, a message and a list of RootPrint records, each giving a person's name and code
 * together with branch, organization, region, address and tree identifiers. Every getter maps null
 * to an empty string or a fresh empty list.
 */
package com.milario.bean;

import java.util.ArrayList;
import java.util.List;

public class MyRootPrintBean {
    private String code, msg;
    private List<RootPrint> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public List<RootPrint> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing MyRootPrintBean; none of its
     * nine string fields has a setter, and each getter returns "" for a missing one.
     */
    public class RootPrint {
        private String address, clanBranchName, clanBranchesId, clanPersonCode, orgId, orgName, personName,
                regionId, treeCode;

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getClanBranchName() {
            return clanBranchName == null ? "" : clanBranchName;
        }

        public String getClanBranchesId() {
            return clanBranchesId == null ? "" : clanBranchesId;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getOrgName() {
            return orgName == null ? "" : orgName;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getRegionId() {
            return regionId == null ? "" : regionId;
        }

        public String getTreeCode() {
            return treeCode == null ? "" : treeCode;
        }
    }
}
