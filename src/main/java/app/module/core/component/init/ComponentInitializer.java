package app.module.core.component.init;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 组件初始化：保存 Application，供各组件取用；内存紧张时清掉图片内存缓存（Glide 与 UIL）。
 */
public class ComponentInitializer {

    private static Application application;

    public static void init(Application app) {
        // initSdks can run more than once; the memory callbacks are registered only the first time.
        if (application != null) {
            return;
        }
        application = app;
        app.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                if (level >= TRIM_MEMORY_RUNNING_LOW) {
                    clearImageMemory();
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                clearImageMemory();
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    private static void clearImageMemory() {
        Glide.get(application).clearMemory();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
