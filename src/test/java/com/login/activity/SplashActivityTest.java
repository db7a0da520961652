package com.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.milario.activity.MainActivity;
import com.milario.activity.UpdateTipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import app.chat.AppPrefs;
import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * The start: SplashActivity shows the agreement popup on first run; after agreeing with no saved
 * account the login screen opens; with a saved account (agreement accepted) the update check runs
 * against the server stand-in and MainActivity opens (and after its init data it opens again on the
 * next start), or the update screen, which downloads the APK.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppServer server;

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
        // The next test's Application must not see this test's preference singletons.
        TestSession.resetSingletons();
    }

    @Before
    public void setUp() {
        server = TestSession.server();
    }

    private SplashActivity startSplash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Runs the main looper while the app's HTTP calls come back from the stand-in. */
    private Intent waitForNextActivity(SplashActivity splash, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void firstRunShowsAgreementThenLoginAfterAgreeing() throws Exception {
        SplashActivity splash = startSplash();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("agreement popup", popup);
        assertTrue(popup.isShowing());
        View agree = popup.getContentView().findViewById(R.id.tv_agree);
        assertNotNull(agree);
        // Nothing is opened before the user answers.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("an activity after agreeing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(!popup.isShowing());

        // The login screen hosts the login fragment of the navigation graph.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(login.findViewById(R.id.et_login_account));
    }

    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity splash = startSplash();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreedWithoutAccountOpensLogin() {
        TestSession.acceptAgreement();
        SplashActivity splash = startSplash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedAccountOpensMainAfterUpdateCheck() throws Exception {
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        server.seed("GET", "/rest/v1.1/android/upgrade-info",
                "{\"requireUpgrade\":\"0\",\"isLatest\":\"1\",\"latestVersion\":\"1.8.0729\"}");

        SplashActivity splash = startSplash();
        Intent next = waitForNextActivity(splash, 8000);

        assertNotNull("an activity after the update check", next);
        assertEquals("com.milario.activity.MainActivity", next.getComponent().getClassName());
        AppServer.Request upgrade = server.last("/rest/v1.1/android/upgrade-info");
        assertNotNull("the update check reached the stand-in", upgrade);
        assertEquals(TestSession.TOKEN, upgrade.header("authorization"));
        assertEquals("android", upgrade.header("Client-Platform"));

        // the main screen loads the init data, which carries the server's phone-number pattern;
        // the saved account stays the user's phone, so the next start opens the main screen again
        server.seed("POST", "/rest/v1.6/init-data", "{\"telRegx\":\"^1[3-9]\\\\d{9}$\"}");
        screens.open(MainActivity.class, next);
        TestSession.awaitRequests(server, "/rest/v1.6/init-data", 1);
        TestSession.settle();
        assertEquals(TestSession.ACCOUNT, AppPrefs.getInstance().getAccount());
        Intent again = waitForNextActivity(startSplash(), 8000);
        assertNotNull("an activity on the next start", again);
        assertEquals("com.milario.activity.MainActivity", again.getComponent().getClassName());
    }

    @Test
    public void savedAccountWithoutAgreementOpensMainAfterAgreeing() throws Exception {
        TestSession.saveLoggedInAccount();
        server.seed("GET", "/rest/v1.1/android/upgrade-info",
                "{\"requireUpgrade\":\"0\",\"isLatest\":\"1\",\"latestVersion\":\"1.8.0729\"}");
        SplashActivity splash = startSplash();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_agree).performClick();
        Intent next = waitForNextActivity(splash, 8000);
        assertNotNull("an activity after agreeing", next);
        assertEquals("com.milario.activity.MainActivity", next.getComponent().getClassName());
    }

    /** The server offers version 1.9.0 at the stand-in's /app.apk; downloadType "2" goes through the market. */
    private void seedUpgrade(String downloadType) {
        server.seed("GET", "/rest/v1.1/android/upgrade-info",
                "{\"requireUpgrade\":\"1\",\"isLatest\":\"0\",\"hotPatchingUrl\":\"" + server.url()
                        + "/app.apk\",\"latestVersion\":\"1.9.0\",\"description\":\"修复问题\",\"downloadType\":\""
                        + downloadType + "\"}");
    }

    @Test
    public void savedAccountOpensUpdateTipWhenServerOffersNewerVersion() throws Exception {
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        seedUpgrade("1");

        SplashActivity splash = startSplash();
        Intent next = waitForNextActivity(splash, 8000);

        assertNotNull(next);
        assertEquals("com.milario.activity.UpdateTipActivity", next.getComponent().getClassName());
        assertEquals("1.9.0", next.getStringExtra("version"));

        // 立即更新 downloads the offered APK; when the download is done it goes to the installer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UpdateTipActivity tip = Robolectric.buildActivity(UpdateTipActivity.class, next).setup().get();
        tip.findViewById(R.id.bt_update_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) tip.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(server.url() + "/app.apk", shadowOf(request).getUri().toString());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(request).setTotalSize(1024);
        shadowOf(request).setBytesSoFar(1024);
        tip.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(tip).getNextStartedActivity();
        assertNotNull("the installer", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String downloaded = shadowOf(request).getDestination().getPath();
        String root = Environment.getExternalStorageDirectory().getPath();
        assertEquals("/external" + downloaded.substring(root.length()), install.getData().getPath());
        // The progress poll sees the whole file and offers 安装 (its thread ends there).
        TestSession.waitFor(() -> tip.findViewById(R.id.bt_install).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tip.findViewById(R.id.bt_install).getVisibility());
    }

    @Test
    public void marketUpdateWithoutMarketAnswerShowsServerVersion() throws Exception {
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        seedUpgrade("2");

        Intent next = waitForNextActivity(startSplash(), 8000);

        assertNotNull(next);
        UpdateTipActivity tip = Robolectric.buildActivity(UpdateTipActivity.class, next).setup().get();
        assertTrue(((TextView) tip.findViewById(R.id.tv_update_version)).getText().toString().endsWith("1.9.0"));
        assertEquals("修复问题", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void maintenanceSwitchOpensSysUpdate() throws Exception {
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        server.seed("GET", "/service/config.json", "{\"systemStatus\":\"disable\",\"isUpdating\":\"0\","
                + "\"title\":\"系统维护\",\"content\":\"系统升级中，请稍后再试\",\"button\":\"退出\"}");
        server.seed("GET", "/rest/v1.1/android/upgrade-info", "{\"requireUpgrade\":\"0\",\"isLatest\":\"1\"}");

        startSplash();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent sysUpdate = null;
        long end = System.currentTimeMillis() + 8000;
        while (sysUpdate == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if ("com.message.activity.SysUpdateActivity".equals(next.getComponent().getClassName())) {
                    sysUpdate = next;
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("maintenance screen", sysUpdate);
        assertTrue(AppPrefs.getInstance().isSysUpdate());
        assertEquals("系统维护", AppPrefs.getInstance().getSysUpdateTitle());
    }
}
