package app.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import app.common.SettingsStore;

/**
 * Applies the language chosen in FontSettingActivity: 0 follows the system, 1 simplified
 * Chinese, 2 traditional Chinese, 3 the app's default (simplified Chinese). Screens wrap their
 * base context with wrap(), so resources resolve in that locale.
 */
public class LocaleManager {

    private static LocaleManager instance;

    protected LocaleManager() {
    }

    public static synchronized LocaleManager getInstance() {
        if (instance == null) {
            instance = new LocaleManager();
        }
        return instance;
    }

    public Locale getLocale(int mode) {
        switch (mode) {
            case 0:
                Configuration system = Resources.getSystem().getConfiguration();
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? system.getLocales().get(0) : system.locale;
            case 2:
                return Locale.TRADITIONAL_CHINESE;
            case 1:
            case 3:
            default:
                return Locale.SIMPLIFIED_CHINESE;
        }
    }

    public Context wrap(Context context) {
        if (context == null) {
            return null;
        }
        Locale locale = getLocale(SettingsStore.getLanguageMode(context));
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public Context wrapContext(Context context) {
        return wrap(context);
    }

    /**
     * Stores the mode and updates the application resources to its locale.
     */
    public void applyLanguage(Context context, int mode) {
        SettingsStore.setLanguageMode(context, mode);
        Locale locale = getLocale(mode);
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
