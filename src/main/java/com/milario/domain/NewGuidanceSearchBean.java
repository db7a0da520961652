/*
 * Carries one search result entry for a multi-type list, where getItemType tells the adapter which
 * row layout to use (1 unless changed). Each getter maps a null field to an empty string.
 */
package com.milario.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewGuidanceSearchBean implements MultiItemEntity {
    private String content;
    /**
     * Public fields such as faqId, title and url can be read directly, which skips that
     * null-to-empty mapping.
     */
    public String faqId;
    public boolean hasHistory;
    public int itemType = 1;
    public String title;
    public String url;

    public String getContent() {
        return (content == null) ? "" : content;
    }

    public String getFaqId() {
        return (faqId == null) ? "" : faqId;
    }

    public int getItemType() {
        return this.itemType;
    }

    public String getTitle() {
        return (title == null) ? "" : title;
    }

    public String getUrl() {
        return (url == null) ? "" : url;
    }
}
