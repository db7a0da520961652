/*
 * Groups a list of Emojicon messages with a count and a type; the two-argument constructor sets
 * type to NORMAL, while the no-argument one leaves all three fields unset.
 */
package com.velnovia.domain;

import java.util.List;

public class MessageGroup {

    private int count;
    private List<Emojicon> messages;
    private Emojicon.Type type;

    public MessageGroup() {
    }

    public List<Emojicon> getMessages() {
        return messages;
    }

    public int getCount() {
        return count;
    }

    public Emojicon.Type getType() {
        return type;
    }

    public void setMessages(List<Emojicon> messages) {
        this.messages = messages;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(Emojicon.Type type) {
        this.type = type;
    }

    /**
     * count is stored as given and is never checked against the list's size.
     */
    public MessageGroup(int count, List<Emojicon> messages) {
        this.count = count;
        this.messages = messages;
        this.type = Emojicon.Type.NORMAL;
    }
}
