package com.velnovia.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * 自定义消息行的提供者
 */
public interface ChatRowProvider {
    /** Number of custom row types; every type returned by getMessageType is below it. */
    int getViewTypeCount();

    /** The custom row type of the message, 0 for the default row. */
    int getMessageType(EMMessage message);

    /** A custom row for the message, or null for the default row. */
    BaseChatRow createMessageView(EMMessage message, int position, BaseAdapter adapter);
}
