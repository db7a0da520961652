package app.data.sync;

import com.hyphenate.chat.EMClient;

import app.common.EventPoster;

/**
 * 登录后同步聊天数据: 载入全部会话后刷新会话列表
 */
public class SyncService {
    private static SyncService instance = null;

    private SyncService() {
    }

    public static synchronized SyncService getInstance() {
        if (instance == null) {
            instance = new SyncService();
        }
        return instance;
    }

    public void start() {
        new Thread(() -> {
            EMClient.getInstance().chatManager().loadAllConversations();
            EventPoster.getInstance().postMessageListRefresh();
        }).start();
    }
}
