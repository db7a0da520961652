/*
 * Application subclass that sets up process-wide state and tracks when the app is in the
 * foreground. onCreate stores the static context and instance, then runs initSdks only if the
 * user-agreement flag in AppPrefs is set; initSdks is public and can also be called later. The
 * lifecycle callbacks count started activities. Each start may run the gesture-lock check, and the
 * first started activity starts the SessionManager when an account is stored. When the count drops
 * to zero, onEnterBackground records the leave time and re-arms the check. Two activity lists let
 * callers finish groups of activities in one call.
 */
package com.milario.application;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.JLibrary;
import com.milario.util.ClanDataHelper;
import com.liuzq.imagepreview.ZoomMediaLoader;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.draneto.image.ImagePreviewLoader;
import com.draneto.mywallet.gesturelock.activity.GestureVerifyActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import app.base.context.ContextConfigHelper;
import app.presenter.SessionManager;
import app.imageselector.ImageLoader;
import app.common.SettingsStore;
import app.avatar.ChatManager;
import app.module.core.component.init.ComponentInitializer;
import wallet.util.WalletConfig;
import app.context.AppContextHolder;
import app.chat.AppPrefs;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends MultiDexApplication {

    /**
     * 锁屏标致
     */
    public static boolean gestureLocked = true;

    /**
     * Set to the application itself in onCreate and null before that, so static readers must not
     * run earlier.
     */
    public static Context appContext;

    /**
     * Public and filled by callers through addActivity and removeActivity. finishActivities
     * finishes each entry but does not remove it.
     */
    public final List<Activity> foregroundActivities = new LinkedList<>();

    /**
     * Filled through addOtherActivity and removeOtherActivity, and finished in bulk by
     * finishOtherActivities.
     */
    private final List<Activity> otherActivities = new LinkedList<>();

    /**
     * 处于前台的Activity个数
     */
    private int startedActivityCount = 0;

    /**
     * True when the next activity start should run checkGestureLock. The check clears it and
     * onEnterBackground sets it again, so it runs once per return to the foreground, including the
     * first start.
     */
    private boolean gestureCheckEnabled = true;

    /**
     * Built lazily by startSessionHelper or startSessionHelperMode and reused after that.
     */
    private SessionManager sessionHelper = null;
    private static MyApplication instance;

    /**
     * Compares the current time with the leave time saved by onEnterBackground, and acts only if a
     * gesture has been set. With WalletConfig.enabled, it clears gestureLocked and, after more
     * than 300000 ms (5 minutes), resets the bind code and opens GestureVerifyActivity. Otherwise
     * gestureLocked becomes true only past that gap. Example: leaving at t and returning at
     * t+200000 gives false; returning at t+400000 gives true.
     */
    private void checkGestureLock() {
        // Cleared first, so later activity starts in the same foreground session skip the check
        // until onEnterBackground re-arms it.
        gestureCheckEnabled = false;
        long leaveApptime = SettingsStore.getInstance().getLeaveApptime();
        long lock_time = System.currentTimeMillis();

        if (SettingsStore.getInstance().isHadSettingGesture()) {
            if (WalletConfig.enabled) {
                MyApplication.gestureLocked = false;

                if (lock_time - leaveApptime > 300000L) {
                    WalletConfig.setBindCode(0);
                    GestureVerifyActivity.start(appContext, true, false);
                }
            } else {
                MyApplication.gestureLocked = lock_time - leaveApptime > 300000L;
            }
        }
    }

    /**
     * start() runs on every call, while the SessionManager is built only once.
     */
    private void startSessionHelper() {
        if (sessionHelper == null) {
            sessionHelper = new SessionManager(appContext);
        }
        sessionHelper.start();
    }

    private void startSessionHelperMode() {
        if (sessionHelper == null) {
            sessionHelper = new SessionManager(appContext);
        }
        sessionHelper.setMode(2);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    //<editor-fold desc="生命周期回调">
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented before the checks, so the test against 1 below picks out the first
                // started activity of a foreground session.
                startedActivityCount++;
                if (gestureCheckEnabled) {
                    checkGestureLock();
                }

                if (startedActivityCount == 1) {
                    // Session work starts only when a stored account exists; TextUtils.isEmpty
                    // treats null and "" the same way.
                    if (!TextUtils.isEmpty(AppPrefs.getInstance().getAccount())) {
                        // start() runs before setMode, and both act on the same lazily created
                        // SessionManager.
                        startSessionHelper();
                        startSessionHelperMode();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A count of zero means no started activity remains, so the app has left the
                // foreground.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    onEnterBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
    //</editor-fold>

    private void initCrashReport() {
        // The third argument, false, turns off Bugly debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    //<editor-fold desc="图片加载 imageloader">
    /**
     * 初始化imageloader
     */
    private void initImageLoader() {
        // Built once per initSdks call and handed to UIL's ImageLoader singleton through init.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(3)
                .threadPriority(3)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCacheFileCount(500).build();
        // The configuration limits the disk cache to 50 MB (50*1024*1024 bytes) and 500 files, and
        // loads images on 3 threads in FIFO order.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }
    //</editor-fold>

    //<editor-fold desc="x5内核">
    private void initX5Environment() {
        // Both callbacks are empty, so X5 load results are not acted on.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                //X5加载结果
            }

            @Override
            public void onCoreInitFinished() {
                //回调核心加载结果
            }
        };
        // Registered before initX5Environment is called; all three handlers are empty.
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onInstallFinish(int resultCode) {
                //安装腾讯内核结果回调
            }

            @Override
            public void onDownloadProgress(int progress) {
                //下载进度监听
            }

            @Override
            public void onDownloadFinish(int resultCode) {
                //下载腾讯内核完成结果回调
            }
        });
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
    //</editor-fold>

    private void onEnterBackground() {
        // Cleared so ClanDataHelper.isLoaded reads false after the app comes back from the
        // background.
        ClanDataHelper.isLoaded = false;

        gestureCheckEnabled = true;
        // Stores the leave time that checkGestureLock compares against on the next activity start.
        SettingsStore.getInstance().saveLeaveAppTime();
    }


    public void removeOtherActivity(Activity activity) {
        otherActivities.remove(activity);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // prepare must run on the raw base context before wrap builds the context that the
        // superclass attaches.
        ContextConfigHelper.getInstance().prepare(base);
        super.attachBaseContext(ContextConfigHelper.getInstance().wrap(base));
        // Receives the unwrapped base context, after the wrapped one has been attached.
        JLibrary.InitEntry(base);
    }

//<editor-fold desc="activity管理">

    public void addActivity(Activity activity) {
        foregroundActivities.add(activity);
    }

    public void addOtherActivity(Activity activity) {
        otherActivities.add(activity);
    }

    public void finishActivities() {
        // Finishes each tracked activity but does not clear the list.
        for (Activity activity : foregroundActivities)
            activity.finish();
    }

    public void finishOtherActivities() {
        for (Activity activity : otherActivities)
            activity.finish();
    }
//</editor-fold>

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the application context to ContextConfigHelper after the framework has applied
        // the new configuration.
        ContextConfigHelper.getInstance().onConfigurationChanged(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSdks, because the SDK setup reads appContext and getInstance().
        appContext = this;
        instance = this;

        // Without agreement, no SDK starts and the lifecycle callbacks stay unregistered until
        // initSdks is called.
        if (AppPrefs.getInstance().getAgreeAgreement()) {
            initSdks();

        }
    }

    public void initImageLoading() {
        // The image selector's displayer loads each URL into the given view through Glide.
        ImageLoader.getInstance().setDisplayer((context, url, view) -> {
            Glide.with(context)
                    .load(url)
                    .into(view);
        });
    }

    /**
     * 第三方sdk初始化
     */
    public void initSdks() {

        // Every step runs on each call, including lifecycle-callback registration at the end, so
        // calling initSdks once per process keeps a single set of callbacks.
        ZoomMediaLoader
                .getInstance()
                .init(new ImagePreviewLoader());

        ChatManager.getInstance().init(appContext);

        //初始化mob分享sdk
        MobSDK.init(this);
        // Reports the privacy policy as granted; both callback outcomes are ignored.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });

        //百度地图sdk
        SDKInitializer.initialize(this);
        // 初始化app环境
        AppContextHolder.init(this);
        ComponentInitializer.init(this);
        initImageLoader();
        //初始化选择器图片加载
        initImageLoading();
        //初始化网络请求工具
        org.xutils.x.Ext.init(MyApplication.getInstance());
        //X5内核加载
        initX5Environment();
        //腾讯bugly
        initCrashReport();
        //注册activity生命周期回调
        registerActivityCallbacks();
        ContextConfigHelper.getInstance().register(this);
    }

    public void removeActivity(Activity activity) {
        // Does nothing if the activity is not in the list.
        foregroundActivities.remove(activity);
    }
}
