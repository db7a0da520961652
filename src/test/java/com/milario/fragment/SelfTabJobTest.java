package com.milario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.milario.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.chat.AppPrefs;
import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * The Me tab of the main screen: the profile card with the user's name, clan number and counts
 * from the server, the avatar menu, and the entries to QR code, privacy, settings, help, album
 * and wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfTabJobTest {

    static {
        AppServer.start();
    }

    private AppServer server;
    private MainActivity activity;
    private View page;

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
        TestSession.resetSingletons();
    }

    @Before
    public void setUp() throws Exception {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        AppPrefs.getInstance().setPersonName("张小明");
        server.seed("GET", "/rest/v1.0/cyclopedia-percent/" + TestSession.PERSON_CODE,
                "{\"percent\":\"60%\",\"photoCount\":\"3\",\"videoCount\":\"2\",\"favoriteCount\":\"7\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity = screens.open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = activity.findViewById(R.id.bottomView);
        bar.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = activity.findViewById(R.id.tv_self_setting).getRootView();
        waitUntil(() -> "60%".equals(text(R.id.tv_self_data_rate)));
    }

    private void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps an entry and returns the class of the screen it opened. */
    private String open(int id) throws InterruptedException {
        // ClickThrottle drops a second tap within 500 ms (real time).
        Thread.sleep(600);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen opens for " + activity.getResources().getResourceEntryName(id), next);
        return next.getComponent().getClassName();
    }

    @Test
    public void profileCardAndEntries() throws Exception {
        assertEquals("张小明", text(R.id.tv_self_name));
        assertEquals("族谱号：" + TestSession.GN, text(R.id.tv_self_gn));
        assertEquals("60%", text(R.id.tv_self_data_rate));
        assertEquals("5", text(R.id.tv_self_album_number));
        assertEquals("7", text(R.id.tv_self_collection_number));

        assertEquals("com.login.activity.MyQrCodeActivity", open(R.id.ll_self));
        assertEquals("com.milario.activity.PrivacyProtectActivity", open(R.id.tv_self_private_protection));
        assertEquals("com.milario.activity.SettingActivity", open(R.id.tv_self_setting));
        assertEquals("com.milario.activity.NewGuidanceActivity", open(R.id.tv_self_consultant));
        assertEquals("com.bribevel.album.activity.PhotoVsVideoActivity", open(R.id.ll_album));
    }

    @Test
    public void avatarMenuOpensThePicturePicker() {
        activity.findViewById(R.id.cv_self_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("avatar menu", menu);
        assertTrue(menu.isShowing());
        View content = menu.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_layout_album).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_layout_camera).getVisibility());

        // Choosing the album opens the picture picker.
        content.findViewById(R.id.tv_layout_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("picture picker", picker);
        assertEquals("com.bclc.picture.PictureSelectorActivity", picker.getComponent().getClassName());
    }

    @Test
    public void walletEntryOpensOpenedWallet() throws Exception {
        server.seed("POST", "/rest/v1.2/wallets", "{\"balance\":\"12.50\",\"bindingType\":\"0\",\"hasPayPassword\":true,"
                + "\"gesturePassword\":\"\",\"enableGestureLock\":\"0\",\"enableIdentification\":\"0\"}");
        activity.findViewById(R.id.tv_self_wallet).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("wallet screen", next);
        assertEquals("com.draneto.mywallet.activity.MyWalletActivity", next.getComponent().getClassName());
    }
}
