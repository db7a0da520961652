/*
 * A titled group of FindFamilyBean entries with a count, usable as a row in a multi-type list
 * through MultiItemEntity, and also Serializable. Unlike the response beans, it has setters for
 * count, list and title, so it can be built in code.
 */
package com.milario.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindFamilyTitleInfo implements MultiItemEntity, Serializable {
    private String count;
    private List<FindFamilyBean> list;
    private String title;

    /**
     * The row type read by getItemType, which defaults to 1.
     */
    public int itemType = 1;
    /**
     * tip is public and has no setter, and getTip turns null into an empty string.
     */
    public String tip;

    public String getCount() {
        return count == null ? "" : count;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<FindFamilyBean> getList() {
        // When list is null, each call returns a new empty list, so items added to it are dropped,
        // while setList attaches a list that is kept.
        return list == null ? new ArrayList<>() : list;
    }

    public String getTip() {
        return tip == null ? "" : tip;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<FindFamilyBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
