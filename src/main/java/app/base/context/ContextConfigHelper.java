package app.base.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

import app.common.SettingsStore;
import app.core.util.LocaleManager;

/**
 * 应用语言（简体 / 繁体 / 跟随系统）配置：Application 的 base context 按所选语言包装，
 * 每个新建的 Activity 和系统配置变化后都重新套用所选语言。
 */
public class ContextConfigHelper {

    private static ContextConfigHelper instance;

    private ContextConfigHelper() {
    }

    public static synchronized ContextConfigHelper getInstance() {
        if (instance == null) {
            instance = new ContextConfigHelper();
        }
        return instance;
    }

    /**
     * Makes the chosen language the process default before any resources are read.
     */
    public void prepare(Context base) {
        Locale.setDefault(currentLocale(base));
    }

    /**
     * The base context with its configuration set to the chosen language.
     */
    public Context wrap(Context base) {
        return LocaleManager.getInstance().wrap(base);
    }

    /**
     * Applies the chosen language to every activity created from now on.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                apply(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * A system configuration change resets the resources to the system language; the chosen one
     * is set again.
     */
    public void onConfigurationChanged(Context context) {
        apply(context);
    }

    private Locale currentLocale(Context context) {
        return LocaleManager.getInstance().getLocale(SettingsStore.getLanguageMode(context));
    }

    private void apply(Context context) {
        Locale locale = currentLocale(context);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
