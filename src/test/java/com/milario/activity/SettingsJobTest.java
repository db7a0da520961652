package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.common.widght.MainBottomBarView;
import com.draneto.mywallet.WalletJobSupport;
import com.login.activity.ControllActivity;
import com.login.activity.FontSettingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.avatar.ChatSettings;
import app.chat.AppPrefs;
import app.common.SettingsStore;
import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Settings (the main screen's 我的 tab, then 设置): change the password with an SMS code, change
 * the phone number in three steps (refused when no login password is kept), switch the script to
 * traditional Chinese, and the chat settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    static {
        AppServer.start();
    }

    private static final String NEW_PHONE = "13700000003";

    private AppServer server;
    private SettingActivity settings;

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
        TestSession.resetSingletons();
    }

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        // The code may be sent now (frequency check) and the signing step learns the client IP.
        server.seed("GET", "/rest/v1.0/sms/verification-code-time", "{\"isCallBack\":true}");
        server.seed("GET", "/rest/v1.0/ips/client-ip", "{\"ip\":\"127.0.0.1\"}");
        MainActivity main = screens.open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.tap(((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(MainBottomBarView.TAB_SELF));
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.tap(main.findViewById(R.id.tv_self_setting));
        shadowOf(Looper.getMainLooper()).idle();
        settings = screens.open(SettingActivity.class, nextStarted(main, SettingActivity.class));
    }

    private void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Taps a settings entry and starts the screen it asks for. */
    private <T extends Activity> T open(int entry, Class<T> screen) {
        TestSession.tap(settings.findViewById(entry));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertNotNull("entry opens a screen", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent nextStarted(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("opens " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void changePasswordWithSmsCode() throws Exception {
        ChangePasswordActivity screen = open(R.id.setting_change_pass, ChangePasswordActivity.class);
        assertEquals(TestSession.ACCOUNT, ((TextView) screen.findViewById(R.id.tv_change_password_phone_number)).getText().toString());
        TestSession.assertBoxesSayWhatGoesIn(screen.getWindow().getDecorView());

        TestSession.tap(screen.findViewById(R.id.getCodeView).findViewById(R.id.get_verification_code));
        // the user types the code once the app says it was sent
        String codeSentToast = screen.getString(R.string.code_send_suc);
        waitUntil(() -> codeSentToast.equals(WalletJobSupport.toastText()));
        assertEquals("code sent", codeSentToast, WalletJobSupport.toastText());
        AppServer.Request code = server.requests().stream()
                .filter(r -> r.path.startsWith("/rest/v1.0/verification-codes/")).findFirst().get();
        assertEquals(TestSession.ACCOUNT, code.param("phone"));
        assertEquals("05", code.param("type"));

        ((EditText) screen.findViewById(R.id.et_verification_code)).setText("8642");
        ((EditText) screen.findViewById(R.id.et_change_password_new_password)).setText("newpass2");
        ((EditText) screen.findViewById(R.id.et_change_password_confirm_new_password)).setText("newpass2");
        TestSession.tap(screen.findViewById(R.id.bt_alter_password));
        waitUntil(() -> AppPrefs.getLoginAccountPrefs(screen).getString(TestSession.ACCOUNT, "").startsWith("newpass2,"));

        AppServer.Request change = server.last("/rest/v1.1/users/password");
        assertNotNull(change);
        assertEquals("PUT", change.method);
        JSONObject body = new JSONObject(change.body);
        assertEquals("8642", body.getString("verificationCode"));
        assertEquals("05", body.getString("type"));
        assertFalse("newpass2".equals(body.getString("newPassword")));
        assertTrue(AppPrefs.getLoginAccountPrefs(screen).getString(TestSession.ACCOUNT, "").startsWith("newpass2,"));
    }

    /** The client IP can't be learned to sign the code request: no code is asked for and the button comes back. */
    @Test
    public void aCodeThatCannotBeSignedGivesTheButtonBack() throws Exception {
        server.seedError("GET", "/rest/v1.0/ips/client-ip", "500", "busy");
        ChangePasswordActivity screen = open(R.id.setting_change_pass, ChangePasswordActivity.class);
        TextView getCode = screen.findViewById(R.id.getCodeView).findViewById(R.id.get_verification_code);
        TestSession.tap(getCode);
        waitUntil(() -> server.last("/rest/v1.0/ips/client-ip") != null);
        String again = screen.getString(R.string.get_check_code);
        waitUntil(() -> again.equals(getCode.getText().toString()));
        assertEquals(again, getCode.getText().toString());
        assertTrue(getCode.isClickable());
        assertFalse(server.requests().stream().anyMatch(r -> r.path.startsWith("/rest/v1.0/verification-codes/")));
    }

    @Test
    public void changePhoneNumberInThreeSteps() throws Exception {
        server.seed("GET", "/rest/v1.1/sms/verification-code", "{}");
        server.seed("POST", "/rest/v1.0/users/bind-tel", "{}");
        server.seed("PUT", "/rest/v1.0/users/bind-tel", "{}");

        // Step 1: the current number, confirmed with the login password.
        ChangePhoneNumber1Activity one = open(R.id.setting_change_phone, ChangePhoneNumber1Activity.class);
        assertTrue(((TextView) one.findViewById(R.id.tv_old_phone)).getText().toString().contains(TestSession.ACCOUNT));
        TestSession.tap(one.findViewById(R.id.bt_change_phone_number));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSession.onScreen((EditText) confirm.getContentView().findViewById(R.id.et_enter_password)).setText(TestSession.PASSWORD);
        TestSession.tap(confirm.getContentView().findViewById(R.id.tv_sure));
        shadowOf(Looper.getMainLooper()).idle();

        // Step 2: the new number; the code is sent to it.
        ChangePhoneNumber2Activity two = Robolectric.buildActivity(ChangePhoneNumber2Activity.class,
                nextStarted(one, ChangePhoneNumber2Activity.class)).setup().get();
        TestSession.onScreen((EditText) two.findViewById(R.id.et_input_number)).setText(NEW_PHONE);
        TestSession.tap(two.findViewById(R.id.bt_next));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow sure = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSession.tap(sure.getContentView().findViewById(R.id.tv_tip_two_button_sure));
        waitUntil(() -> shadowOf(two).peekNextStartedActivity() != null);
        AppServer.Request sms = server.last("/rest/v1.1/sms/verification-code");
        assertNotNull("code sent to the new number", sms);
        assertEquals(NEW_PHONE, sms.param("phone"));
        assertEquals("04", sms.param("type"));

        // Step 3: entering it sends a code to the new number; the user leaves to read the SMS and
        // comes back, and the code received binds the new number.
        Intent third = nextStarted(two, ChangePhoneNumber3Activity.class);
        assertEquals(NEW_PHONE, third.getStringExtra("phoneNumber"));
        ActivityController<ChangePhoneNumber3Activity> step3 = Robolectric.buildActivity(ChangePhoneNumber3Activity.class, third).setup();
        ChangePhoneNumber3Activity three = step3.get();
        String codeSentToast = three.getString(R.string.code_send_suc);
        waitUntil(() -> codeSentToast.equals(WalletJobSupport.toastText()));
        assertEquals("code sent", codeSentToast, WalletJobSupport.toastText());
        AppServer.Request code = server.requests().stream()
                .filter(r -> r.path.startsWith("/rest/v1.0/verification-codes/")).findFirst().get();
        assertEquals(NEW_PHONE, code.param("tel"));
        assertEquals("the change-phone code type", "04", code.param("type"));
        step3.pause().stop().restart().start().resume();
        TestSession.onScreen((EditText) three.findViewById(R.id.et_enter_auth_code)).setText("9753");
        assertTrue("the title bar above 完成", three.findViewById(R.id.title_view_change_phone_number3).getBottom()
                <= three.findViewById(R.id.bt_finish).getTop());
        TestSession.tap(three.findViewById(R.id.bt_finish));
        waitUntil(() -> server.last("/rest/v1.0/users/bind-tel") != null
                && AppPrefs.getLoginAccountPrefs(three).contains(NEW_PHONE));
        JSONObject bind = new JSONObject(server.last("/rest/v1.0/users/bind-tel").body);
        assertEquals(NEW_PHONE, bind.getString("tel"));
        assertEquals("9753", bind.getString("verificationCode"));
        assertEquals("04", bind.getString("type"));
        assertTrue(AppPrefs.getLoginAccountPrefs(three).getString(NEW_PHONE, "").startsWith(TestSession.PASSWORD + ","));
        // the new number is for the next login: the app signs out
        waitUntil(() -> AppPrefs.getInstance().getAuthorization().isEmpty());
        assertNotNull(server.last("/rest/v1.0/logout"));
    }

    /** No login password is kept (as after a login without one): whatever is typed, step two stays closed. */
    @Test
    public void phoneChangeWithNoKeptPasswordIsRefused() {
        AppPrefs.getLoginPrefs(settings).edit().remove("password").commit();
        ChangePhoneNumber1Activity one = open(R.id.setting_change_phone, ChangePhoneNumber1Activity.class);
        TestSession.tap(one.findViewById(R.id.bt_change_phone_number));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSession.onScreen((EditText) confirm.getContentView().findViewById(R.id.et_enter_password)).setText(" ");
        TestSession.tap(confirm.getContentView().findViewById(R.id.tv_sure));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm.isShowing());
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutUsActivity about = open(R.id.setting_about_us, AboutUsActivity.class);
        assertEquals("版本 1.8.0729", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void traditionalScriptAndChatSettings() throws Exception {
        FontSettingActivity font = open(R.id.font_settings, FontSettingActivity.class);
        font.findViewById(R.id.tv_traditional_chinese).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, SettingsStore.getLanguageMode(font));
        Intent restart = nextStarted(font, MainActivity.class);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // ClickThrottle drops a second tap within 500 ms (real time).
        Thread.sleep(600);
        ControllActivity chat = open(R.id.setting_chat_control, ControllActivity.class);
        ChatSettings chatSettings = new ChatSettings(chat);
        boolean tone = chatSettings.isPlayToneOn();
        chat.findViewById(R.id.rl_switch_sound).performClick();
        assertEquals(!tone, chatSettings.isPlayToneOn());
        // ButterKnife's click debouncing lets the next tap through once the main looper ran.
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.rl_switch_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chatSettings.isVibrateAndPlayToneOn());
        assertEquals(android.view.View.GONE, chat.findViewById(R.id.rl_switch_sound).getVisibility());
    }
}
