package com.draneto.mywallet;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draneto.mywallet.gesturelock.customview.PatternLockerView;
import com.milario.application.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.SettingsStore;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * Shared steps of the wallet and red-packet job tests: a logged-in session against the server
 * stand-in, waiting for answers, following the screens the app opens, and drawing on the
 * PatternLockerView as a finger does.
 */
public final class WalletJobSupport {

    /** The wallet path the app posts to when the user opens the wallet (WalletApi.initWallet). */
    public static final String WALLETS = "/rest/v1.2/wallets";

    private WalletJobSupport() {
    }

    /** A logged-in user with the agreement accepted; the stand-in holds no seeds. */
    public static AppServer session() {
        OPENED.clear();
        resetStatics();
        AppServer server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
        return server;
    }

    /**
     * Static state a previous test's screens left behind, back to the values of a new process:
     * the wallet flow codes, the lock flags, and the event bus with its subscribers.
     */
    private static void resetStatics() {
        wallet.util.WalletConfig.typeCode = -1;
        wallet.util.WalletConfig.statusCode = -1;
        wallet.util.WalletConfig.modeCode = -1;
        wallet.util.WalletConfig.levelCode = -1;
        wallet.util.WalletConfig.bindCode = -1;
        wallet.util.WalletConfig.stepCode = -1;
        wallet.util.WalletConfig.roleCode = -1;
        wallet.util.WalletConfig.enabled = false;
        wallet.util.WalletConfig.userType = "PERSON";
        MyApplication.gestureLocked = true;
        app.common.AppConstants.isAppVisible = true;
        app.common.AppConstants.isPaused = false;
        try {
            java.lang.reflect.Field finger = wallet.fingerprint.core.FingerprintManager.class.getDeclaredField("instance");
            finger.setAccessible(true);
            finger.set(null, null);
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The wallet data the server hands out (InitWalletBean.WalletInfo), as stored by the app when
     * the wallet opens.
     */
    public static String walletInfo(String balance, boolean hasPayPassword, String gesturePassword) {
        return "{\"isServiceUser\":false,\"hasPayPassword\":" + hasPayPassword + ",\"gesturePassword\":\""
                + gesturePassword + "\",\"bindingType\":\"00\",\"balance\":\"" + balance + "\",\"enableGestureLock\":\""
                + (gesturePassword.isEmpty() ? "0" : "1") + "\",\"enableIdentification\":\"1\","
                + "\"enableFingerprintLock\":\"0\",\"enableFingerprintPay\":\"0\",\"enable\":\"1\",\"enablePay\":\"1\","
                + "\"enableRecharge\":\"1\",\"enableWithdraw\":\"1\",\"enableTransferIn\":\"1\",\"enableTransferOut\":\"1\","
                + "\"walletFreezeStatus\":\"0\",\"withdrawFreezeStatus\":\"0\",\"withdrawWay\":\"01,02\",\"chargeWay\":\"01,02\","
                + "\"withdrawAmount\":\"1\",\"withdrawAmountLimit\":\"5000\",\"accountId\":\"A001\"}";
    }

    /**
     * State the app stores after the user set a pay password and a gesture (what
     * WalletController.onWalletInfoLoaded and GestureSettingsActivity keep), the wallet just left.
     */
    public static void storeLocks(String balance, String gesture) {
        SettingsStore store = SettingsStore.getInstance();
        store.setWalletMoney(balance);
        store.setHadSettingPaypass(true);
        store.setHadSettingGesture(true);
        store.setGesturePass(gesture);
        store.setGestureResponseState(true);
        store.setBindState("00");
        store.recordLeaveWalletTime();
        store.saveLeaveAppTime();
        app.common.WalletPrefs.getInstance().applyPaymentConfig("01,02", "02,01");
        app.common.WalletPrefs.getInstance().setTodayCanTransferMoney("5000");
        app.common.WalletPrefs.getInstance().setQuickTransferMoney("5000");
        app.common.WalletPrefs.getInstance().setWalletHadOpen(true);
    }

    /** The device's fingerprint sensor, with one finger enrolled; authenticationSucceeds() puts the finger on it. */
    public static org.robolectric.shadows.ShadowFingerprintManager enrolledFinger() {
        android.hardware.fingerprint.FingerprintManager sensor = RuntimeEnvironment.getApplication()
                .getSystemService(android.hardware.fingerprint.FingerprintManager.class);
        org.robolectric.shadows.ShadowFingerprintManager finger = org.robolectric.shadow.api.Shadow.extract(sensor);
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        return finger;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Forgets the repeat-tap guard (taps within 500 ms of the previous one are dropped). */
    public static void allowTap() {
        ClickState.reset();
    }

    /** A user's tap: more than the app's 500 ms repeat-tap guard after the previous one. */
    public static void tap(View view) {
        allowTap();
        view.performClick();
    }

    /** Waits for the server's answer to make the activity open its next screen, and returns that Intent. */
    public static Intent waitStarted(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from);
    }

    /** The Intent the activity started last, or null. */
    public static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen the intent names, as Android would, and lays it out on a phone-sized window. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            OPENED.add(c);
            layout(c.get());
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** Takes the screens that finished off the screen, as Android does (stopped, destroyed). */
    public static void closeFinished() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(OPENED)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                OPENED.remove(c);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static void layout(Activity activity) {
        TestSession.layout(activity.getWindow().getDecorView());
    }

    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean showsText(Activity activity, String text) {
        layout(activity);
        return showsText(activity.getWindow().getDecorView(), text);
    }

    /** Drags a finger over the given dots (0-8, row by row) of the lock view and lifts it. */
    public static void draw(PatternLockerView view, int... dots) {
        float cell = view.getWidth() / 3f;
        List<float[]> points = new ArrayList<>();
        for (int d : dots) {
            points.add(new float[]{cell * (d % 3) + cell / 2f, cell * (d / 3) + cell / 2f});
        }
        long t = SystemClock.uptimeMillis();
        float[] p = points.get(0);
        send(view, MotionEvent.ACTION_DOWN, t, p);
        for (float[] q : points) {
            send(view, MotionEvent.ACTION_MOVE, t, q);
        }
        send(view, MotionEvent.ACTION_UP, t, points.get(points.size() - 1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A single touch on an empty corner (starts a new drawing that hits no dot). */
    public static void touch(PatternLockerView view) {
        allowTap();
        long t = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, t, new float[]{1f, 1f});
        send(view, MotionEvent.ACTION_UP, t, new float[]{1f, 1f});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the keys of the app's number keyboard, one digit after another. */
    public static void typeKeys(com.common.widght.NumberKeyboardView keyboard, String digits) {
        allowTap();
        for (char c : digits.toCharArray()) {
            keyboard.getOnNumberClickListener().onNumberPressed(String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast (ToastMaker's own view), or null. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(com.alronor.app.alronor.R.id.toastMessage);
        return text == null ? null : text.getText().toString();
    }

    private static void send(View view, int action, long downTime, float[] p) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, p[0], p[1], 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
