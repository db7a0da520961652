/*
 * Keeps one lazily created store that saves the gesture password as a string under a single key,
 * through a PreferenceStore over a private preferences file. Its constructor reads
 * AppContextHolder, so AppContextHolder.init must run before the first getInstance call.
 */
package storage.prefs;

import app.context.AppContextHolder;

public class GesturePasswordStore implements PasswordStore {
    /**
     * Declared volatile so that the double-checked creation in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile GesturePasswordStore instance = null;
    private PreferenceStore preferences;

    private GesturePasswordStore() {
        preferences = new PreferenceStore(AppContextHolder.getContext(), "common_sharedPreferences");
    }

    public static GesturePasswordStore getInstance() {
        if (instance == null) {
            synchronized (GesturePasswordStore.class) {
                if (instance == null) {
                    instance = new GesturePasswordStore();
                }
            }
        }
        return instance;
    }

    public String getGesturePassword() {
        // Returns an empty string when no password has been saved yet.
        return preferences.getString("gesture_pwd_key", "");
    }

    public void saveGesturePassword(String password) {
        // commit writes synchronously, and its boolean result is ignored here.
        preferences.putString("gesture_pwd_key", password).commit();
    }
}
