package app.data.common;

import app.avatar.ChatManager;
import app.chat.AppPrefs;
import app.common.WalletPrefs;

/**
 * 本地缓存的用户信息
 */
public class UserCache {
    private static UserCache instance = null;

    private UserCache() {
    }

    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    /** Signs out of chat and clears the stored user and wallet data. */
    public void clear() {
        ChatManager.getInstance().logout(true, null);
        AppPrefs.getInstance().clearAll();
        WalletPrefs.getInstance().clearAll();
    }
}
