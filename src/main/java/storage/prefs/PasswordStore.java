package storage.prefs;

/**
 * 手势密码的本地存储
 */
public interface PasswordStore {

    String getGesturePassword();

    void saveGesturePassword(String password);
}
