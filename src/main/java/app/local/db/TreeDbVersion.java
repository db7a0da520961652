package app.local.db;

import app.chat.AppPrefs;

/**
 * The version of the tree data the app works with now, as last saved in the app's prefs. Stored
 * trees saved under another version are dropped by SessionManager.syncTreeVersions.
 */
public class TreeDbVersion {

    public static String getCurrent() {
        return AppPrefs.getInstance().getVersion();
    }
}
