/*
 * One famous person entry in a list, holding brief text, branch, person and tree codes, name,
 * position, a small thumbnail URL and a year. It implements MultiItemEntity from the
 * BaseRecyclerViewAdapterHelper library, whose multi-type adapter reads getItemType to choose a
 * row layout. Every string getter returns an empty string instead of null.
 */
package com.milario.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FamousPersonList implements MultiItemEntity {

    private String briefIntrodution;
    private String clanBranchesId;
    private String clanPersonCode;
    private String clanTreeCode;
    /**
     * personName is public while the other fields are private, so it can be assigned directly, but
     * its getter still turns null into an empty string.
     */
    public String personName;
    private String position;
    private String thumbnailUrlSmall;
    private String year;

    /**
     * Defaults to 1 and is public, so callers can set a different row type for each item.
     */
    public int itemType = 1;

    public String getBriefIntrodution() {
        return briefIntrodution == null ? "" : briefIntrodution;
    }

    public String getClanBranchesId() {
        return clanBranchesId == null ? "" : clanBranchesId;
    }

    public String getClanPersonCode() {
        return clanPersonCode == null ? "" : clanPersonCode;
    }

    public String getClanTreeCode() {
        return clanTreeCode == null ? "" : clanTreeCode;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPersonName() {
        return personName == null ? "" : personName;
    }

    public String getPosition() {
        return position == null ? "" : position;
    }

    public String getThumbnailUrlSmall() {
        return thumbnailUrlSmall == null ? "" : thumbnailUrlSmall;
    }

    public String getYear() {
        return year == null ? "" : year;
    }
}
