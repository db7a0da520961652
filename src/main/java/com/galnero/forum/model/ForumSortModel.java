/*
 * Carries five String fields for one sort or category entry, each with a setter and a getter; the
 * getters return an empty string for a field that was never set or was set to null, so callers
 * need no null checks.
 */
package com.galnero.forum.model;

public class ForumSortModel {

    private String category;
    private String categoryName;
    private String dictId;
    private String dictValue;
    private String ordinal;

    public String getCategory() {
        return category == null ? "" : category;
    }

    public String getCategoryName() {
        return categoryName == null ? "" : categoryName;
    }

    public String getDictId() {
        return dictId == null ? "" : dictId;
    }

    public String getDictValue() {
        return dictValue == null ? "" : dictValue;
    }

    /**
     * ordinal is kept as a String, so any numeric ordering must parse it, and an unset value reads
     * as an empty string.
     */
    public String getOrdinal() {
        return ordinal == null ? "" : ordinal;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public void setOrdinal(String ordinal) {
        this.ordinal = ordinal;
    }
}
