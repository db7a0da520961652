package app.kit.util;

import android.content.Context;

import app.chat.AppPrefs;

/**
 * The splash screen's name for AppPrefs: account, agreement flag and saved screen size.
 */
public class PrefConstants {

    public static AppPrefs getInstance() {
        return AppPrefs.getInstance();
    }

    public static int getScreenWidth(Context context) {
        return AppPrefs.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return AppPrefs.getScreenHeight(context);
    }

    public static void setScreenWidth(Context context, int value) {
        AppPrefs.setScreenWidth(context, value);
    }

    public static void setScreenHeight(Context context, int value) {
        AppPrefs.setScreenHeight(context, value);
    }
}
