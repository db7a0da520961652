/*
 * Keeps draft text and a long time value through the getDraftus and setDraftus accessors; the
 * content getter turns null into "" and the time defaults to 0.
 */
package com.message.model;

public class DraftsBean {

    private String draftsContent;
    private long draftsTime;

    public String getDraftusContent() {
        return draftsContent == null ? "" : draftsContent;
    }

    public long getDraftusTime() {
        return draftsTime;
    }

    public void setDraftusContent(String draftsContent) {
        this.draftsContent = draftsContent;
    }

    public void setDraftusTime(long draftsTime) {
        this.draftsTime = draftsTime;
    }

}
