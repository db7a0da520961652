package com.draneto.mywallet.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSession.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alronor.app.alronor.R;
import com.draneto.mywallet.gesturelock.activity.GestureSettingsActivity;
import com.draneto.mywallet.gesturelock.customview.PatternLockerView;
import com.milario.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.common.SettingsStore;
import stubserver.AppServer;
import testsupport.OpenedScreens;

/**
 * The wallet, the pay password: on first use the wallet's safety centre (Me tab, wallet)
 * asks for a pay password, the user types it twice, the server stores it, the user then sets the
 * gesture and is taken to the ID-card upload, where a good upload reports no failure.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        allowTap();
        server = session();
        storeLocks("5.00", "");
        SettingsStore.getInstance().setHadSettingPaypass(false);
        SettingsStore.getInstance().setHadSettingGesture(false);
    }

    @Test
    public void setPayPasswordThenGestureThenIdCard() throws Exception {
        // the server's wallet: no pay password yet, no ID card uploaded
        server.seed("POST", WALLETS, walletInfo("5.00", false, "").replace("\"enableIdentification\":\"1\"", "\"enableIdentification\":\"0\""));
        server.seed("POST", "/rest/v1.0/wallets/pay-password", "{}");
        MainActivity main = screens.open(MainActivity.class, null);
        idle();
        tap(((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(4));
        idle();
        tap(main.findViewById(R.id.tv_self_wallet));
        Intent walletIntent = waitStarted(main);
        assertEquals(MyWalletActivity.class.getName(), walletIntent.getComponent().getClassName());
        MyWalletActivity wallet = open(walletIntent);
        tap(wallet.findViewById(R.id.safety_center));
        Intent next = started(wallet);
        assertEquals(SettingPayPasswordActivity.class.getName(), next.getComponent().getClassName());
        SettingPayPasswordActivity first = open(next);
        typeKeys(first.findViewById(R.id.am_nkv_keyboard), "135790");
        idle();
        Intent confirm = started(first);
        assertEquals(ConfirmPayPassActivity.class.getName(), confirm.getComponent().getClassName());
        ConfirmPayPassActivity second = open(confirm);
        typeKeys(second.findViewById(R.id.am_nkv_keyboard), "135790");
        waitFor(() -> second.isFinishing());
        idle();
        assertEquals("135790", new JSONObject(server.last("/rest/v1.0/wallets/pay-password").body).getString("payPassword"));
        assertTrue(SettingsStore.getInstance().isHadSettingPaypass());
        assertEquals(second.getString(R.string.paypass_setting_success), toastText());
        Intent gesture = started(second);
        assertEquals(GestureSettingsActivity.class.getName(), gesture.getComponent().getClassName());

        GestureSettingsActivity settings = open(gesture);
        PatternLockerView lock = settings.findViewById(R.id.pattern_lock_view);
        draw(lock, 2, 4, 6, 7);
        draw(lock, 2, 4, 6, 7);
        touch(lock);
        waitFor(() -> settings.isFinishing());
        assertEquals("2467", SettingsStore.getInstance().getGesturePass());
        Intent idCard = started(settings);
        assertEquals(UploadIdCardActivity.class.getName(), idCard.getComponent().getClassName());
        assertTrue(idCard.getBooleanExtra("isShow", false));

        // The ID-card screen opens; the front side is picked from the album and uploaded.
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"T1\"}");
        server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"F1\",\"url\":\"" + server.url() + "/f/1.jpg\"}");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard_front.jpg");
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        UploadIdCardActivity upload = open(idCard);
        ((com.common.widght.ui.BlackBgTextViewView) upload.findViewById(R.id.tv_front)).onViewClicked();
        idle();
        PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.two_select).performClick();
        idle();
        Intent pick = started(upload);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        org.robolectric.Shadows.shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> !server.uploadKeys().isEmpty() && server.last("/rest/v1.1/file-save") != null);
        assertTrue(server.uploadedFile(server.uploadKeys().get(0)).length() > 0);
        idle();
        org.junit.Assert.assertNotEquals(upload.getString(R.string.upload_err), toastText());
    }

    @Test
    public void changePayPasswordAfterProvingTheOldOne() throws Exception {
        storeLocks("5.00", "01258");
        server.seed("GET", "/rest/v1.0/wallets/validate-pay-password", "{\"validateResult\":true}");
        server.seed("POST", "/rest/v1.0/wallets/pay-password", "{}");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        tap(wallet.findViewById(R.id.tv_setting_pay_password));
        Intent settings = started(wallet);
        assertEquals(HadSettingPayPassActivity.class.getName(), settings.getComponent().getClassName());
        HadSettingPayPassActivity passSettings = open(settings);
        tap(passSettings.findViewById(R.id.tv_change_pay_pass));
        UserPassVerifyIdentityActivity oldPass = open(started(passSettings));
        typeKeys(oldPass.findViewById(R.id.am_nkv_keyboard), "123456");
        waitFor(() -> oldPass.isFinishing());
        assertEquals("123456", server.last("/rest/v1.0/wallets/validate-pay-password").param("payPassword"));
        Intent next = started(oldPass);
        assertEquals(SettingPayPasswordActivity.class.getName(), next.getComponent().getClassName());
        SettingPayPasswordActivity first = open(next);
        typeKeys(first.findViewById(R.id.am_nkv_keyboard), "246801");
        ConfirmPayPassActivity second = open(started(first));
        typeKeys(second.findViewById(R.id.am_nkv_keyboard), "246801");
        waitFor(() -> second.isFinishing());
        assertEquals("246801", new JSONObject(server.last("/rest/v1.0/wallets/pay-password").body).getString("payPassword"));
        assertEquals(second.getString(R.string.paypass_change_success), toastText());
        // a change does not ask for the gesture again
        org.junit.Assert.assertNull(started(second));
    }
}
