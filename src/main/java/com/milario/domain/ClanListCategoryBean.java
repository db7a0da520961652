/*
 * Plain holder for one category entry: id, name, value, sort key, an app visibility flag and an
 * extra string. It declares no setters or constructor, and each getter returns "" for a null
 * field.
 */
package com.milario.domain;

public class ClanListCategoryBean {

    private String appVisible;

    private String categoryId;

    private String categoryName;

    private String categoryValue;

    private String ext;

    private String sort;

    public String getAppVisible() {
        return appVisible == null ? "" : appVisible;
    }

    public String getCategoryId() {
        return categoryId == null ? "" : categoryId;
    }

    public String getCategoryName() {
        return categoryName == null ? "" : categoryName;
    }

    public String getCategoryValue() {
        return categoryValue == null ? "" : categoryValue;
    }

    public String getExt() {
        return ext == null ? "" : ext;
    }

    /**
     * sort is kept as a String, so an unset value reads as "" rather than a number, and any
     * ordering by it must parse it first.
     */
    public String getSort() {
        return sort == null ? "" : sort;
    }
}
