package com.common.hxutils;

import android.content.Context;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import app.avatar.ChatManager;
import app.common.EventPoster;

/**
 * 全局消息监听: 新消息交给 ChatManager 提醒, 并刷新会话列表
 */
public class ChatHelper {
    private static ChatHelper instance = null;
    private final Context context;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                ChatManager.getInstance().onNewMessage(message);
            }
            EventPoster.getInstance().postMessageListRefresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            EventPoster.getInstance().postMessageListRefresh();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private ChatHelper(Context context) {
        this.context = context;
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public static synchronized ChatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ChatHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Stops listening; the next getInstance listens again. */
    public void release() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        synchronized (ChatHelper.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
