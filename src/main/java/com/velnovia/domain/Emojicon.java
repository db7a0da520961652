package com.velnovia.domain;

/**
 * Plain holder for one emoji or big-expression icon. icon and type have no setters, so only the three-argument
 * constructor fixes them. The no-argument constructor leaves type null and the numbers at 0.
 */
public class Emojicon {

    public enum Type {
        NORMAL, BIG_EXPRESSION
    }

    private int bigIcon;
    private String thumbnailUrl;
    private String content;
    private int icon;
    private String sender;
    private String messageId;
    private String receiver;
    private Type type;

    public Emojicon() {
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    public String getSender() {
        return sender;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getReceiver() {
        return receiver;
    }

    public Type getType() {
        return type;
    }

    public void setBigIcon(int bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Emojicon(int icon, String content, Type type) {
        this.icon = icon;
        this.content = content;
        this.type = type;
    }
}
