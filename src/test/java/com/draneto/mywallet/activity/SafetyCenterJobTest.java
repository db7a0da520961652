package com.draneto.mywallet.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;

import android.content.Intent;

import com.alronor.app.alronor.R;
import com.common.widght.NumberKeyboardView;
import com.draneto.mywallet.gesturelock.activity.GestureSettingsActivity;
import com.draneto.mywallet.gesturelock.activity.GestureVerifyActivity;
import com.draneto.mywallet.gesturelock.customview.PatternLockerView;
import com.milario.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import app.common.SettingsStore;
import stubserver.AppServer;
import testsupport.TestSession;

/**
 * The wallet, the safety centre: the user who has a pay password but no gesture opens
 * the safety centre, proves the pay password, draws a gesture twice (the app stores it on the
 * server), sees the safety centre; the fingerprint row tells a phone without a sensor so; after
 * more than five minutes in the background the wallet asks for the gesture again.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyCenterJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    @Before
    public void setUp() {
        allowTap();
        server = session();
    }

    @Test
    public void gestureSetThroughPayPasswordThenSafetyCentreAndBackgroundLock() {
        SettingsStore.getInstance().setWalletMoney("10.00");
        SettingsStore.getInstance().setHadSettingPaypass(true);
        SettingsStore.getInstance().setBindState("00");
        server.seed("GET", "/rest/v1.0/wallets/validate-pay-password", "{\"validateResult\":true}");

        ActivityController<MyWalletActivity> walletController = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = walletController.get();
        layout(wallet);
        tap(wallet.findViewById(R.id.safety_center));
        Intent verify = started(wallet);
        assertEquals(UserPassVerifyIdentityActivity.class.getName(), verify.getComponent().getClassName());
        UserPassVerifyIdentityActivity passCheck = open(verify);
        typeKeys(passCheck.findViewById(R.id.am_nkv_keyboard), "123456");
        waitFor(() -> passCheck.isFinishing());
        assertEquals("123456", server.last("/rest/v1.0/wallets/validate-pay-password").param("payPassword"));
        Intent settings = started(passCheck);
        assertEquals(GestureSettingsActivity.class.getName(), settings.getComponent().getClassName());

        GestureSettingsActivity gestureSettings = open(settings);
        PatternLockerView lock = gestureSettings.findViewById(R.id.pattern_lock_view);
        draw(lock, 0, 1, 2, 5, 8);
        draw(lock, 0, 1, 2, 5, 8);
        touch(lock);
        waitFor(() -> gestureSettings.isFinishing());
        assertTrue(server.last("/rest/v1.0/wallets/gesture-password").body.contains("01258"));
        assertTrue(SettingsStore.getInstance().isHadSettingGesture());
        assertEquals("01258", SettingsStore.getInstance().getGesturePass());

        // back in the wallet, the safety centre now opens
        allowTap();
        tap(wallet.findViewById(R.id.safety_center));
        Intent centre = started(wallet);
        assertEquals(SafetyCenterActivity.class.getName(), centre.getComponent().getClassName());
        SafetyCenterActivity safety = open(centre);
        assertTrue(showsText(safety, "33%") || showsText(safety, "67%"));
        allowTap();
        tap(safety.findViewById(R.id.ll_finger_lock));
        assertEquals(safety.getString(R.string.not_support_fingerprints), toastText());
        safety.finish();
        closeFinished();

        // the app goes to the background for six minutes with the wallet open
        walletController.pause().stop();
        // six minutes pass: the leave time the app stored moves six minutes back
        RuntimeEnvironment.getApplication().getSharedPreferences("logout_no_clear", 0).edit()
                .putLong(TestSession.GN + "_leaveApptime", SettingsStore.getInstance().getLeaveApptime() - 6 * 60 * 1000L).commit();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        allowTap();
        walletController.start().resume();
        Intent relock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(relock);
        assertEquals(GestureVerifyActivity.class.getName(), relock.getComponent().getClassName());
        GestureVerifyActivity gestureVerify = open(relock);
        PatternLockerView verifyLock = gestureVerify.findViewById(R.id.pattern_lock_view);
        draw(verifyLock, 0, 1, 2, 5, 7);
        assertFalse(gestureVerify.isFinishing());
        draw(verifyLock, 0, 1, 2, 5, 8);
        touch(verifyLock);
        assertTrue(gestureVerify.isFinishing());
        assertFalse(MyApplication.gestureLocked);
    }

    @Test
    public void fingerprintLockOnWithPayPasswordAndFinger() throws Exception {
        storeLocks("10.00", "01258");
        org.robolectric.shadows.ShadowFingerprintManager finger = enrolledFinger();
        server.seed("GET", "/rest/v1.0/wallets/validate-pay-password", "{\"validateResult\":true}");

        SafetyCenterActivity safety = open(SafetyCenterActivity.class);
        android.widget.Switch lockSwitch = safety.findViewById(R.id.switch_finger_lock);
        assertFalse(lockSwitch.isChecked());
        tap(safety.findViewById(R.id.ll_finger_lock));
        Intent verify = started(safety);
        assertEquals(UserPassVerifyIdentityActivity.class.getName(), verify.getComponent().getClassName());
        UserPassVerifyIdentityActivity passCheck = open(verify);
        typeKeys(passCheck.findViewById(R.id.am_nkv_keyboard), "123456");
        waitFor(() -> passCheck.isFinishing());
        // the finger on the sensor
        finger.authenticationSucceeds();
        waitFor(() -> server.last("/rest/v1.0/wallets/fingerprint-lock/status") != null);
        waitFor(() -> lockSwitch.isChecked());
        assertTrue(server.last("/rest/v1.0/wallets/fingerprint-lock/status").body.contains("\"enableFingerprintLock\":\"1\""));
        assertTrue(SettingsStore.getInstance().isServiceFingerCheck());
        assertTrue(lockSwitch.isChecked());
    }

    @Test
    public void idCardSubmittedWithoutPhotosShowsTipThatCloses() {
        storeLocks("10.00", "01258");
        SafetyCenterActivity safety = open(SafetyCenterActivity.class);
        tap(safety.findViewById(R.id.id_card_info));
        Intent next = started(safety);
        assertEquals(UploadIdCardActivity.class.getName(), next.getComponent().getClassName());
        UploadIdCardActivity upload = open(next);
        tap(upload.findViewById(R.id.tv_act_btn));
        idle();
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(showsText(tip.getWindow().getDecorView(), upload.getString(R.string.please_upload_front_idcard)));
        tap(tip.findViewById(R.id.tv_dialog_reg_cancel));
        idle();
        assertFalse(tip.isShowing());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void fiveWrongGesturesLockTheInput() {
        storeLocks("10.00", "01258");
        GestureVerifyActivity verify = open(GestureVerifyActivity.class);
        PatternLockerView lock = verify.findViewById(R.id.pattern_lock_view);
        for (int i = 0; i < 5; i++) {
            draw(lock, 3, 4, 5, 8);
        }
        assertTrue(showsText(verify, "手势密码错误次数过多"));
        touch(lock);
        assertFalse(SettingsStore.getInstance().isGestureResponseState());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(verify.isFinishing());
        // the right gesture is no longer taken
        draw(lock, 0, 1, 2, 5, 8);
        touch(lock);
        assertFalse(verify.isFinishing());
    }

    @Test
    public void gestureIsSetAsTheFingerLiftsTheSecondTime() {
        SettingsStore.getInstance().setWalletMoney("10.00");
        SettingsStore.getInstance().setHadSettingPaypass(true);
        SettingsStore.getInstance().setBindState("00");
        server.seed("GET", "/rest/v1.0/wallets/validate-pay-password", "{\"validateResult\":true}");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        tap(wallet.findViewById(R.id.safety_center));
        UserPassVerifyIdentityActivity passCheck = open(started(wallet));
        typeKeys(passCheck.findViewById(R.id.am_nkv_keyboard), "123456");
        waitFor(() -> passCheck.isFinishing());
        GestureSettingsActivity gestureSettings = open(started(passCheck));
        PatternLockerView lock = gestureSettings.findViewById(R.id.pattern_lock_view);
        draw(lock, 0, 1, 2, 5, 8);
        draw(lock, 0, 1, 2, 5, 8);
        waitFor(() -> gestureSettings.isFinishing());
        assertTrue(gestureSettings.isFinishing());
        assertEquals("01258", SettingsStore.getInstance().getGesturePass());
    }

    @Test
    public void rightGestureUnlocksAsTheFingerLifts() {
        storeLocks("10.00", "01258");
        GestureVerifyActivity verify = open(GestureVerifyActivity.class);
        draw(verify.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5, 8);
        assertTrue(verify.isFinishing());
        assertFalse(MyApplication.gestureLocked);
    }

    @Test
    public void fifthWrongGestureLocksAsTheFingerLifts() {
        storeLocks("10.00", "01258");
        GestureVerifyActivity verify = open(GestureVerifyActivity.class);
        PatternLockerView lock = verify.findViewById(R.id.pattern_lock_view);
        for (int i = 0; i < 5; i++) {
            draw(lock, 3, 4, 5, 8);
        }
        assertFalse(SettingsStore.getInstance().isGestureResponseState());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
