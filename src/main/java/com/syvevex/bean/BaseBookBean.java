/*
 * Mutable holder for a book id, a page, its ordinal and type strings plus three flags; string
 * getters turn null into an empty string, so setting null and never setting both read back as "".
 */
package com.syvevex.bean;

public class BaseBookBean {
    private String ebookId;
    private String page;
    private String pageNumOrdinal;
    private String pageNumberType;
    /**
     * The three booleans start false until their setters run, and their getters return the stored
     * value unchanged.
     */
    private boolean permission;
    private boolean flag;
    private boolean fristPageInto;

    public String getEbookId() {
        return ebookId == null ? "" : ebookId;
    }

    public String getPage() {
        return page == null ? "" : page;
    }

    public String getPageNumOrdinal() {
        return pageNumOrdinal == null ? "" : pageNumOrdinal;
    }

    public String getPageNumberType() {
        return pageNumberType == null ? "" : pageNumberType;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isFristPageInto() {
        return fristPageInto;
    }

    public boolean isPermission() {
        return permission;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setFristPageInto(boolean fristPageInto) {
        this.fristPageInto = fristPageInto;
    }

    /**
     * Stored as given, with no parsing or validation; null is only replaced on read.
     */
    public void setPage(String page) {
        this.page = page;
    }

    public void setPageNumOrdinal(String pageNumOrdinal) {
        this.pageNumOrdinal = pageNumOrdinal;
    }

    public void setPageNumberType(String pageNumberType) {
        this.pageNumberType = pageNumberType;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }
}
