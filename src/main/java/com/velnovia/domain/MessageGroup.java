package com.velnovia.domain;

import java.util.List;

public class MessageGroup {

    /**
     * Kept apart from messages, so it need not equal messages.size().
     */
    private int count;
    private List<Message2> messages;
    private Message2.MessageType type;

    public MessageGroup() {
    }

    public List<Message2> getMessages() {
        return messages;
    }

    public int getCount() {
        return count;
    }

    public Message2.MessageType getType() {
        return type;
    }

    public void setMessages(List<Message2> messages) {
        this.messages = messages;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(Message2.MessageType type) {
        this.type = type;
    }

    public MessageGroup(int count, List<Message2> messages) {
        this.count = count;
        // The list is held as passed. Type starts as NORMAL here but stays null with the
        // no-argument constructor.
        this.messages = messages;
        this.type = Message2.MessageType.NORMAL;
    }
}
