/*
 * Runs the launch screen. On first window focus it shows the user agreement popup if the user has
 * not yet agreed. It then sends users with no saved account to login, and starts an update check
 * for the others. The update check, a 3-second timeout and the handler all lead to goToMain, and
 * the finished flag lets only the first of them act. An available update opens UpdateTipActivity
 * instead. SplashHandler holds the activity weakly, and onDestroy clears pending messages and
 * releases the update presenter.
 */
package com.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.milario.activity.MainActivity;
import com.milario.activity.UpdateTipActivity;
import com.milario.util.ClanDataHelper;
import com.milario.util.SessionManager;
import com.common.widght.popwindow.UserAgreementPopupWindow;
import com.alronor.app.alronor.R;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import app.clan.presenter.UpdatePresenter;
import app.chat.DisplayUtil;
import app.kit.util.PrefConstants;
import app.common.AppConstants;
import app.http.ApiHelper;
import app.main.init.AppInitializer;
import album.media.StatusBarUtils;

import java.lang.ref.WeakReference;

public class SplashActivity extends Activity {
    /**
     * Set once the screen commits to leaving for main or the update tip; later timeout and update
     * callbacks check it and do nothing.
     */
    private boolean finished = false;
    private SplashHandler handler = new SplashHandler(this);
    /**
     * Focus can be gained again, for example after the popup closes, so the login check runs only
     * on the first gain.
     */
    private boolean firstFocus = true;
    private UpdatePresenter updateChecker;
    private String hotPatchingUrl;
    private String version;
    private String description;

    private void initAnalytics() {
        // The isSyncing flag makes initialize run only while the flag is still false, so a
        // repeated splash does not initialize twice.
        if (!AppConstants.isSyncing) {
            AppInitializer.getInstance().initialize();
            AppConstants.isSyncing = true;
        }
    }

    private void checkLoginState() {
        final boolean isAgreeAgreement = PrefConstants.getInstance().getAgreeAgreement();
        // A prior agreement goes straight to the startup flow. Otherwise, agreeing with an empty
        // account opens login, and agreeing with an account runs the same startup flow.
        // Disagreeing finishes. Dismissing the popup restores full window alpha.
        if (isAgreeAgreement) {
            startupFlow();
            initAnalytics();
        } else {
            final UserAgreementPopupWindow popup = new UserAgreementPopupWindow(this);
            popup.setOnDismissListener(() -> playSplashAnimation());
            popup.setAgreementListener(
                new UserAgreementPopupWindow.UserAgreementListener() {
                    @Override
                    public void onAgree() {
                        if (PrefConstants.getInstance().getAccount().length() == 0) {
                            LoginActivity.launch(SplashActivity.this);
                            finish();
                        } else {
                            startupFlow();
                            initAnalytics();
                        }
                    }

                    @Override
                    public void onDisagree() {
                        finish();
                    }
                });
        }
    }

    private void checkXiaomiUpdate() {
        // Allows the check on any network. The listener is set before update(), so the result
        // reaches onXiaomiUpdateResult.
        XiaomiUpdateAgent.setCheckUpdateOnlyWifi(false);
        XiaomiUpdateAgent.setUpdateListener((resultCode, updateInfo) -> onXiaomiUpdateResult(resultCode, updateInfo));
        XiaomiUpdateAgent.update(this, false);
    }

    private void checkAppUpdate() {
        updateChecker = new UpdatePresenter(this);
        updateChecker.checkUpdate();
        updateChecker.setListener(new UpdatePresenter.UpdateListener() {
            @Override
            public void onError() {
                // An error proceeds to main through the handler; when the device is also offline,
                // isEnabled is set as well.
                if (!SplashActivity.this.finished) {
                    handler.sendEmptyMessage(1);
                    if (!ApiHelper.isNetworkConnected(SplashActivity.this)) {
                        ClanDataHelper.isEnabled = true;
                    }
                }
            }

            @Override
            public void onUpdate(String isUpdateFlag, String isForceFlag, String updateUrl, String ver, String desc, String intoWhichMarket) {
                // An isUpdateFlag of "1" means an update exists. The server values are stored in
                // fields so the market fallback can reuse them. A market value of "2" tries the
                // market SDK first; any other value opens the server's update directly.
                if ("1".equals(isUpdateFlag)) {
                    if (!SplashActivity.this.finished) {
                        // Update available
                        hotPatchingUrl = updateUrl;
                        version = ver;
                        description = desc;
                        if ("2".equals(intoWhichMarket)) {
                            checkXiaomiUpdate();
                        } else {
                            openUpdateTip(hotPatchingUrl, version, description);
                        }
                    }
                } else {
                    if (!SplashActivity.this.finished) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    private void saveScreenSize() {
        try {
            // Measures only when either stored dimension is 0, as on first run. For example, a
            // 1080×2340 display saves width 1080 through loadCount and height 2340 through
            // errorCount.
            if (PrefConstants.getScreenWidth(this) == 0 || PrefConstants.getScreenHeight(this) == 0) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                ClanDataHelper.loadCount = dm.widthPixels;
                ClanDataHelper.errorCount = dm.heightPixels;
                PrefConstants.setScreenHeight(this, ClanDataHelper.errorCount);
                PrefConstants.setScreenWidth(this, ClanDataHelper.loadCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleTimeout() {
        // If no update answer has moved the screen on within 3000 ms, onTimeout sends it to main.
        handler.postDelayed(() -> onTimeout(), 3000);
    }

    private void runStartupTask() {
        new SessionManager(this).syncTreeVersions();
    }

    private void playSplashAnimation() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    // 0 means the market SDK returned an update; 1-5 fall back to the server-provided update
    private void onXiaomiUpdateResult(int resultCode, UpdateResponse updateInfo) {
        switch (resultCode) {
            case 0:
                openUpdateTip(updateInfo.path, updateInfo.versionName, updateInfo.updateLog);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                openUpdateTip(hotPatchingUrl, version, description);
                break;
            // Other result codes open nothing, so the pending timeout still decides where the
            // screen goes.
            default:
                break;
        }
    }

    private void onTimeout() {
        if (!finished) {
            handler.sendEmptyMessage(1);
            // The timeout sets isEnabled, as the offline error path does.
            ClanDataHelper.isEnabled = true;
        }
    }

    private void openUpdateTip(String hotPatchingUrl, String version, String description) {
        // finished is set first, so the timeout or a late update callback cannot also open main.
        finished = true;
        Intent intent = new Intent(SplashActivity.this, UpdateTipActivity.class);
        intent.putExtra("hotPatchingUrl", hotPatchingUrl);
        intent.putExtra("version", version);
        intent.putExtra("description", description);
        startActivity(intent);
        finish();
    }

    protected void startupFlow() {
        runStartupTask();
        saveScreenSize();
        // With no saved account the user goes to login; no timeout or update check is scheduled.
        if (PrefConstants.getInstance().getAccount().length() == 0) {
            LoginActivity.launch(SplashActivity.this);
            finish();
        } else {
            scheduleTimeout();
            checkAppUpdate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtils.setLightStatusBar(this, true);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout runnable and messages so goToMain does not run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (updateChecker != null) {
            updateChecker.release();
            updateChecker = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstFocus && hasFocus) {
            firstFocus = false;
            checkLoginState();
        }

    }

    public void goToMain() {
        if (!finished) {
            finished = true;
            // When a re-login is pending, finished is still set but nothing starts, so the splash
            // stays and no other path can move on.
            if (!ApiHelper.reLoginPending) {
                AppConstants.isCameraReady = true;
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }

    }

    /**
     * Static, and holding the activity through a WeakReference, so queued messages do not keep it
     * alive. Any message, whatever its what value, calls goToMain.
     */
    private static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> activityRef;

        private SplashHandler(SplashActivity splashActivity) {
            this.activityRef = new WeakReference<>(splashActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = activityRef.get();
            // The reference is null once the activity has been collected, and the message is then
            // dropped.
            if (activity != null) {
                activity.goToMain();
            }
        }
    }
}
