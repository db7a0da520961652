/*
 * Carries the values needed to post an Android notification: title, text, a PendingIntent to fire
 * on tap, an icon, an auto-cancel flag, a color and an unread count. The constructor sets all
 * seven fields at once and each setter replaces one afterwards; only the title and text getters
 * substitute "" for null.
 */
package com.message.model;

import android.app.PendingIntent;

public class SystemNotifyBean {

    private String notifyTitle;
    private String notifyText;
    /**
     * Returned as given and may be null; nothing here checks it.
     */
    private PendingIntent contentIntent;
    /**
     * smallIcon and color are plain ints with no range check; a zero icon or color is stored as
     * is.
     */
    private int smallIcon;
    private boolean autoCancel;
    private int color;
    /**
     * The unread count is an int with no bound, so a negative value passes through unchanged.
     */
    private int unreadNumber;

    public SystemNotifyBean(String notifyTitle, String notifyText, PendingIntent contentIntent, int smallIcon, boolean autoCancel, int color, int unreadNumber) {
        this.notifyTitle = notifyTitle;
        this.notifyText = notifyText;
        this.contentIntent = contentIntent;
        this.smallIcon = smallIcon;
        this.autoCancel = autoCancel;
        this.color = color;
        this.unreadNumber = unreadNumber;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public int getColor() {
        return color;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public String getNotifyText() {
        return notifyText == null ? "" : notifyText;
    }

    public String getNotifyTitle() {
        return notifyTitle == null ? "" : notifyTitle;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public int getUnreadNumber() {
        return unreadNumber;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public void setNotifyText(String notifyText) {
        this.notifyText = notifyText;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setUnreadNumber(int unreadNumber) {
        this.unreadNumber = unreadNumber;
    }
}
