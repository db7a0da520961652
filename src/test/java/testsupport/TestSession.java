package testsupport;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import com.bribevel.addfriend.adapter.ConversationAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.milario.application.MyApplication;

import app.chat.AppPrefs;
import stubserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for tests that start where the app starts: the server stand-in, the agreement flag and
 * a saved, logged-in account as app.presenter.LoginFlow leaves it.
 * <p>
 * Typical use:
 * <pre>
 *   AppServer server = TestSession.server();      // in @Before; also resets seeds and requests
 *   TestSession.acceptAgreement();
 *   TestSession.saveLoggedInAccount("13800000000", "123456");
 *   ...
 *   TestSession.resetSingletons();                 // in @After, so the next test's Application starts clean
 * </pre>
 * Seed paths as the app sends them: before login the admin base is SERVER/admin (e.g.
 * "/admin/rest/v1.1/login"); after login (or saveLoggedInAccount) every service base is SERVER
 * itself (e.g. "/rest/v1.0/clan-persons/basic-detail").
 * The app reads the stand-in's address from the System property "app.server.url"
 * (app.http.ServerConfig.PROPERTY), which AppServer.start() sets.
 */
public final class TestSession {

    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "123456";
    public static final String USER_ID = "u-test-1";
    public static final String PERSON_CODE = "P0001";
    public static final String GN = "G0001";
    public static final String TREE_CODE = "T0001";
    public static final String TOKEN = "test-token";

    private TestSession() {
    }

    /**
     * Starts the stand-in (once per JVM), clears its seeds and requests, and forgets the
     * preference singletons a previous test's application left behind.
     */
    public static AppServer server() {
        AppServer server = AppServer.start();
        server.reset();
        resetSingletons();
        return server;
    }

    /**
     * The user agreed to the user agreement and privacy terms (AppPrefs "agree_agreement"). The
     * test's Application was created before this call, so the SDK set-up that MyApplication.onCreate
     * runs when the flag is stored (initSdks: chat, image loaders, lifecycle callbacks) runs here.
     */
    public static void acceptAgreement() {
        AppPrefs.getInstance().setAgreeAgreement();
        MyApplication.getInstance().initSdks();
    }

    /** A saved account with the default test values. */
    public static void saveLoggedInAccount() {
        saveLoggedInAccount(ACCOUNT, PASSWORD);
    }

    /**
     * Puts in place what LoginFlow stores after a successful login: the account and its password
     * entry in the account list, the authorization, the user's codes, and every per-service base
     * URL pointing at the stand-in (as its base-info answer hands out).
     */
    public static void saveLoggedInAccount(String account, String password) {
        Context context = RuntimeEnvironment.getApplication();
        AppServer server = AppServer.start();
        String url = server.url();
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setAccount(account);
        prefs.setPassword(password);
        prefs.setAreaCode("86");
        prefs.setAreaName("中国");
        AppPrefs.getLoginAccountEditor(context)
                .putString(account, password + "," + System.currentTimeMillis() + ",中国,86").commit();
        prefs.setAuthorization(TOKEN);
        prefs.setUserId(USER_ID);
        prefs.setPersonCode(PERSON_CODE);
        prefs.setGroupName(GN);
        prefs.setTel(account);
        prefs.setTreeCode(TREE_CODE);
        prefs.setSiteWebUrl(url);
        prefs.setMessageWebUrl(url);
        prefs.setFileWebUrl(url);
        prefs.setAdminWebUrl(url);
        prefs.setConfigWebUrl(url);
        prefs.setBusinessWebUrl(url);
        prefs.setMallWebUrl(url);
        prefs.setContentWebUrl(url);
        prefs.setAgentAdminWebUrl(url);
        prefs.setLogWebUrl(url);
        prefs.setPayWebUrl(url);
        prefs.setRedPacketWebUrl(url);
    }

    /**
     * Each Robolectric test has a new Application, but static singletons of the app survive from
     * the previous test and still hold its SharedPreferences: they are cleared here.
     */
    public static void resetSingletons() {
        clearStatics("app.chat.AppPrefs");
        clearStatics("app.common.SettingsStore");
        clearStatics("app.common.WalletPrefs");
        clearStatics("app.core.session.AppSession");
        clearStatics("app.avatar.ChatManager");
        // Keeps the first screen that asked for a picture picker, an activity of an earlier test.
        clearStatics("com.milario.util.PictureSelectorBuilder");
        // Keeps the last dialog it showed, perhaps still open on an earlier test's screen; closing
        // it later would drop the next test's confirm callback.
        clearStatics("com.draneto.mycenter.utils.DialogManager");
        // app.chat.util.ToastUtil keeps one toast and forgets it 1 s later by a posted runnable;
        // the test's looper is reset before that runs, so the next test would reuse the earlier
        // test's toast (made with that test's application).
        setStatic("app.chat.util.ToastUtil", "toast", null);
        setStatic("app.http.OkHttpApi", "authToken", null);
        setStatic("app.http.ApiHelper", "reLoginPending", false);
        // the unread counts of an earlier test's server answer, which every badge reads
        for (Field f : app.common.BadgeCounts.class.getFields()) {
            setStatic("app.common.BadgeCounts", f.getName(), 0);
        }
        // FileProvider keeps each authority's roots: an earlier test's storage folders
        setStatic("androidx.core.content.FileProvider", "sCache", new java.util.HashMap<>());
        // the click guards of ClickThrottle and ButterKnife outlast a test
        ClickState.reset();
    }

    /** Lets the main looper run until the condition holds (server answers arrive on other threads), 5 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (idling the main looper, up to 5 s) until the server got count requests on path; returns how many it got. */
    public static int awaitRequests(AppServer server, String path, int count) {
        waitFor(() -> server.requests(path).size() >= count);
        return server.requests(path).size();
    }

    /** Gives the app's other threads a second, idling the main looper every 100 ms. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The server's push: an IM pass-through (CMD) message, delivered by the IM stand-in. */
    public static void pushOverIm() {
        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("msg"));
        EMClient.getInstance().chatManager().receiveMessage(push);
    }

    /** The user signed in to chat (IM) afresh, as after login: an earlier test's conversations go with the sign-out. */
    public static void signInToChat() {
        EMClient.getInstance().logout(true, null);
        EMClient.getInstance().login(GN, PASSWORD, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The app's own service running, so that a screen's bindService to it connects (a music player). */
    public static void runServiceForBinding(Class<? extends Service> service) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), service),
                Robolectric.buildService(service).create().get().onBind(new Intent()));
    }

    /** Measures and lays out a view (a screen's decor view, a list) at a 1080 x 1920 screen size. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The row of the messages tab's list (recycle_view_name) that shows the conversation id, laid out. */
    public static View conversationRow(RecyclerView list, String id) {
        layout(list);
        return list.getChildAt(((ConversationAdapter) list.getAdapter()).getData()
                .indexOf(EMClient.getInstance().chatManager().getConversation(id)));
    }

    /**
     * What a finger can reach: lays out the view's window at 1080 x 1920 (every test's screen, set in
     * robolectric.properties) and returns the view if it is
     * shown, has a size and lies (at least in part) on the screen; else the test fails.
     */
    public static <T extends View> T onScreen(T view) {
        layout(view.getRootView());
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError("not shown with a size on the screen: " + view);
        }
        return view;
    }

    /** A finger puts down in the middle of the view, drags it dy pixels (down when positive) and lifts. */
    public static void drag(View view, float dy) {
        onScreen(view);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] by = {0, dy / 10, dy / 2, dy, dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), actions[i], x, y + by[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on a view on the screen (onScreen), after the repeat-tap guards are reset. */
    public static void tap(View view) {
        ClickState.reset();
        onScreen(view).performClick();
    }

    /**
     * What a new user reads before typing: each box (EditText) shown under root, and each picker
     * given by id, must show a hint or text of its own, or a view just before or after it in its
     * parent must show a word; else the test fails, naming the box.
     */
    public static void assertBoxesSayWhatGoesIn(View root, int... pickerIds) {
        layout(root.getRootView());
        java.util.List<TextView> boxes = new java.util.ArrayList<>();
        collectBoxes(root, boxes);
        for (int id : pickerIds) {
            boxes.add(onScreen((TextView) root.findViewById(id)));
        }
        for (TextView box : boxes) {
            if (!box.isShown() || box.getHint() != null && box.getHint().length() > 0 || box.getText().length() > 0) {
                continue;
            }
            ViewGroup parent = (ViewGroup) box.getParent();
            int k = parent.indexOfChild(box);
            boolean word = false;
            for (int j = Math.max(k - 1, 0); j <= Math.min(k + 1, parent.getChildCount() - 1); j++) {
                word |= j != k && showsWord(parent.getChildAt(j));
            }
            if (!word) {
                throw new AssertionError("a box that doesn't say what goes in it: "
                        + root.getResources().getResourceEntryName(box.getId()));
            }
        }
    }

    private static void collectBoxes(View v, java.util.List<TextView> boxes) {
        if (v instanceof EditText) {
            boxes.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectBoxes(((ViewGroup) v).getChildAt(i), boxes);
            }
        }
    }

    private static boolean showsWord(View v) {
        if (!v.isShown() || v instanceof EditText) {
            return false;
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().length() > 0;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsWord(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void clearStatics(String className) {
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        for (Field f : cls.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) || Modifier.isFinal(m)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == cls || SharedPreferences.class.isAssignableFrom(t)
                    || SharedPreferences.Editor.class.isAssignableFrom(t)) {
                try {
                    f.setAccessible(true);
                    f.set(null, null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void setStatic(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            // class or field not in this build
        }
    }
}
