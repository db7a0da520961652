package app.core.chat;

import app.data.sync.SyncService;

/**
 * 聊天客户端入口
 */
public class ChatClient {
    private static ChatClient instance = null;

    private ChatClient() {
    }

    public static synchronized ChatClient getInstance() {
        if (instance == null) {
            instance = new ChatClient();
        }
        return instance;
    }

    /** Starts the chat data sync. */
    public void syncData() {
        SyncService.getInstance().start();
    }
}
