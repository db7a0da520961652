/*
 * Pairs a tree code with a tree version, both strings; getters turn null into "" and setters store
 * whatever they are given.
 */
package com.message.model;

public class TreeVersionBean {

    private String treeCode;
    private String treeVersion;

    public String getTreeCode() {
        return treeCode == null ? "" : treeCode;
    }

    public String getTreeVersion() {
        return treeVersion == null ? "" : treeVersion;
    }

    public void setTreeCode(String treeCode) {
        this.treeCode = treeCode;
    }

    public void setTreeVersion(String treeVersion) {
        this.treeVersion = treeVersion;
    }
}
