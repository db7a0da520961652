package com.quarevex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.alronor.app.alronor.R;
import com.common.widght.ui.ActionButtonView1;
import com.common.widght.ui.GetCodeView;
import com.draneto.mywallet.WalletJobSupport;
import com.login.activity.LoginActivity;
import com.milario.activity.FindRootLocationActivity;
import com.milario.util.ClanDataHelper;
import com.tree.surfaceview.FamilyTreeView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.chat.AppPrefs;
import stubserver.AppServer;
import testsupport.TestSession;

/**
 * Register a new account in two steps (LoginFragment -> RegistOneFragment -> RegistTwoFragment,
 * then the automatic login, or the candidate tree the server found, drawn on
 * FindRootLocationActivity) and reset a forgotten password (SetLoginPassFragment ->
 * ForgetPasswordFragment), all on LoginActivity's navigation graph.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetPasswordJobTest {

    static {
        AppServer.start();
    }

    private static final String NEW_ACCOUNT = "13900000002";

    private AppServer server;
    private ActivityController<LoginActivity> login;
    private LoginActivity activity;

    @After
    public void tearDown() {
        TestSession.resetSingletons();
    }

    @Before
    public void setUp() {
        server = TestSession.server();
        // LoginFragment reads config.json at start: the server names its admin base there.
        server.seed("GET", "/service/config.json", "{\"systemStatus\":\"enable\",\"isUpdating\":\"0\","
                + "\"adminBaseUrl\":\"" + server.url() + "/admin\"}");
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = login.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_login);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Types the account on the login page and goes on, with the server's answer for its stage. */
    private void enterAccount(String stage) throws Exception {
        server.seed("GET", "/admin/rest/v1.0/users/stage", "{\"stage\":\"" + stage + "\",\"isCollectionUser\":\"0\"}");
        ((EditText) activity.findViewById(R.id.et_login_account)).setText(NEW_ACCOUNT);
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        ((ActionButtonView1) activity.findViewById(R.id.actionBtnView1)).onViewClicked();
    }

    private void nextTap() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ClickThrottle / ClickGuard drop a second tap within 500 ms (real time).
        Thread.sleep(600);
    }

    /** The account's stage 0 leads to register step one, where the user asks for a code; step one's view. */
    private View askForCodeOnStepOne() throws Exception {
        enterAccount("0");
        waitUntil(() -> current() instanceof RegistOneFragment);
        assertTrue("step one", current() instanceof RegistOneFragment);
        nextTap();
        View one = current().getView();
        assertEquals(NEW_ACCOUNT, ((TextView) one.findViewById(R.id.tv_login_account)).getText().toString());
        server.seed("GET", "/admin/rest/v1.0/sms/verification-code-time", "{\"isCallBack\":true}");
        server.seed("GET", "/admin/rest/v1.0/ips/client-ip", "{\"ip\":\"127.0.0.1\"}");
        ((GetCodeView) one.findViewById(R.id.tv_get_auth_code)).onViewClicked();
        return one;
    }

    /** After registering, the app logs in as user n (token tok-n) and opens the main screen. */
    private void seedLoginAfterRegistering(String n) {
        server.seed("POST", "/admin/rest/v1.1/login", "{\"authorization\":\"tok-" + n + "\",\"user\":{\"userId\":\"u" + n + "\","
                + "\"personCode\":\"P" + n + "\",\"gn\":\"G" + n + "\",\"imPassword\":\"im\",\"tel\":\"" + NEW_ACCOUNT
                + "\",\"treeCode\":\"T" + n + "\",\"type\":\"1\"}}");
        server.seed("GET", "/admin/rest/v1.0/urls", "{\"url.user_agreement\":\"" + server.url() + "/h5/agreement\"}");
    }

    private void assertMainScreenOpens() throws InterruptedException {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("main screen after registering", next);
        assertEquals("com.milario.activity.MainActivity", next.getComponent().getClassName());
    }

    /** Steps one and two of registering NEW_ACCOUNT, up to the tap on register. */
    private void fillInBothSteps() throws Exception {
        server.seed("POST", "/admin/rest/v1.0/register/verify-account", "{}");
        server.seed("POST", "/admin/rest/v1.0/register1", "{}");
        // Step one: code and password; the user types the code once the app says it was sent.
        View one = askForCodeOnStepOne();
        String codeSentToast = activity.getString(R.string.code_send_suc);
        waitUntil(() -> codeSentToast.equals(WalletJobSupport.toastText()));
        assertEquals("code sent", codeSentToast, WalletJobSupport.toastText());
        ((EditText) one.findViewById(R.id.et_code)).setText("2468");
        ((EditText) one.findViewById(R.id.et_regist_pass)).setText("abc123");
        ((ActionButtonView1) one.findViewById(R.id.actionBtnView1)).onViewClicked();

        waitUntil(() -> current() instanceof RegistTwoFragment);
        assertTrue("step two", current() instanceof RegistTwoFragment);
        JSONObject verify = new JSONObject(server.last("/admin/rest/v1.0/register/verify-account").body);
        assertEquals(NEW_ACCOUNT, verify.getString("account"));
        assertEquals("2468", verify.getString("verificationCode"));
        assertNotNull(server.last("/admin/rest/v1.0/register1"));
        nextTap();

        // Step two: names and birthplace (picked on SelectDistrictActivity), then register.
        Fragment two = current();
        View page = two.getView();
        ((EditText) page.findViewById(R.id.et_me_name)).setText("张小明");
        ((EditText) page.findViewById(R.id.et_father_name)).setText("张大山");
        page.findViewById(R.id.tv_register_position).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.milario.activity.SelectDistrictActivity", picker.getComponent().getClassName());
        Bundle district = new Bundle();
        district.putString("regionId", "R100");
        district.putString("regionName", "湖南省长沙市");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectDistrict", district));
        shadowOf(Looper.getMainLooper()).idle();
        ((ActionButtonView1) page.findViewById(R.id.actionBtnView1)).onViewClicked();
    }

    @Test
    public void registerInTwoStepsThenLogIn() throws Exception {
        server.seed("GET", "/admin/rest/v1.1/register/merage-jion-family-tree", "{\"hasClanTree\":\"0\",\"hasOrg\":\"0\"}");
        seedLoginAfterRegistering("2");
        fillInBothSteps();

        assertMainScreenOpens();
        AppServer.Request check = server.last("/admin/rest/v1.1/register/merage-jion-family-tree");
        assertEquals("R100", check.param("regionId"));
        JSONObject reg = new JSONObject(server.last("/admin/rest/v1.4/register").body);
        assertEquals(NEW_ACCOUNT, reg.getString("tel"));
        assertEquals("张", reg.getString("lastName"));
        assertEquals("小明", reg.getString("firstName"));
        assertEquals("大山", reg.getString("fatherFirstName"));
        assertEquals("R100", reg.getString("regionId"));
        assertEquals("2468", reg.getString("verificationCode"));
        assertTrue(reg.getBoolean("passwordEncrypted"));
        assertTrue(!"abc123".equals(reg.optString("password")));
        assertEquals("tok-2", AppPrefs.getInstance().getAuthorization());
    }

    @Test
    public void aCandidateTreeIsDrawnForTheNewUser() throws Exception {
        // a new install has no selected persons yet (an earlier test's tree screens may have left some)
        ClanDataHelper.selectedPersons = null;
        server.seed("GET", "/admin/rest/v1.1/register/merage-jion-family-tree", "{\"hasClanTree\":\"1\",\"hasOrg\":\"0\"}");
        server.seed("GET", "/admin/rest/v1.0/register/merage-jion-clan-tree", "{\"clanTreeList\":[{\"clanPersonCode\":\"P1\","
                + "\"clanBranchesId\":\"B1\",\"treeCode\":\"T1\",\"clanBranchName\":\"长沙张氏\"}]}");
        server.seed("GET", "/admin/rest/v1.1/register/clan-tree", "{\"resMap\":{\"head\":{\"clanPersonCode\":\"P1\","
                + "\"queryPersonCode\":\"P1\",\"clanBranchName\":\"长沙张氏\"},\"codeGen_zip\":{\"template\":[\"personCode\","
                + "\"generation\",\"child\",\"hasChild\",\"fatherCode\",\"type\",\"mate\",\"pedigree\",\"personName\",\"hasFather\"],"
                + "\"values\":[[\"P0\",\"1\",\"P1\",\"1\",\"\",\"1\",\"\",\"\",\"张大山\",\"0\"],"
                + "[\"P1\",\"2\",\"\",\"0\",\"P0\",\"1\",\"\",\"\",\"张小明\",\"1\"]]},\"codeDetail_zip\":{\"template\":"
                + "[\"personCode\",\"personName\",\"gender\",\"generation\",\"type\",\"isLive\"],\"values\":"
                + "[[\"P0\",\"张大山\",\"1\",\"1\",\"1\",\"1\"],[\"P1\",\"张小明\",\"1\",\"2\",\"1\",\"1\"]]}}}");
        fillInBothSteps();

        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent found = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindRootLocationActivity.class.getName(), found.getComponent().getClassName());
        ActivityController<FindRootLocationActivity> screen = Robolectric.buildActivity(FindRootLocationActivity.class, found).create();
        View root = screen.get().getWindow().getDecorView();
        TestSession.layout(root);
        screen.start().postCreate(null).resume().visible();
        TextView title = screen.get().findViewById(R.id.tv_find_relative_title);
        waitUntil(() -> "长沙张氏".equals(title.getText().toString()));
        assertEquals("P1", server.last("/admin/rest/v1.1/register/clan-tree").param("queryPersonCode"));
        TestSession.layout(root);
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        assertEquals("P1", ((FamilyTreeView) screen.get().findViewById(R.id.ftv_find_location)).currentCode);
        screen.pause().stop().destroy();
    }

    @Test
    public void anEmptyListOfJoinableTreesRegistersWithoutATree() throws Exception {
        server.seed("GET", "/admin/rest/v1.1/register/merage-jion-family-tree", "{\"hasClanTree\":\"1\",\"hasOrg\":\"0\"}");
        server.seed("GET", "/admin/rest/v1.0/register/merage-jion-clan-tree", "{\"clanTreeList\":[]}");
        seedLoginAfterRegistering("3");
        fillInBothSteps();

        assertMainScreenOpens();
        assertEquals("R100", server.last("/admin/rest/v1.0/register/merage-jion-clan-tree").param("regionId"));
        assertEquals(NEW_ACCOUNT, new JSONObject(server.last("/admin/rest/v1.4/register").body).getString("tel"));
    }

    @Test
    public void backFromStepTwoThenNextAgainOnStepOne() throws Exception {
        // The user reaches step two, goes back to step one with the title's back arrow and taps
        // next again: step one checks the code again and step two opens again.
        server.seed("POST", "/admin/rest/v1.0/register/verify-account", "{}");
        server.seed("POST", "/admin/rest/v1.0/register1", "{}");
        View one = askForCodeOnStepOne();
        String codeSentToast = activity.getString(R.string.code_send_suc);
        waitUntil(() -> codeSentToast.equals(WalletJobSupport.toastText()));
        ((EditText) one.findViewById(R.id.et_code)).setText("2468");
        ((EditText) one.findViewById(R.id.et_regist_pass)).setText("abc123");
        TestSession.tap(one.findViewById(R.id.tv_act_btn));
        waitUntil(() -> current() instanceof RegistTwoFragment);
        assertTrue("step two", current() instanceof RegistTwoFragment);
        nextTap();

        TestSession.tap(current().getView().findViewById(R.id.iv_back));
        waitUntil(() -> current() instanceof RegistOneFragment);
        assertTrue("back on step one", current() instanceof RegistOneFragment);
        // The code's two-minute countdown goes on while step two is shown; after it a new code can
        // be asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue("get-code button usable again", current().getView().findViewById(R.id.get_verification_code).isClickable());
        nextTap();
        TestSession.tap(current().getView().findViewById(R.id.tv_act_btn));
        waitUntil(() -> server.requests("/admin/rest/v1.0/register/verify-account").size() >= 2);
        assertEquals("code checked again", 2, server.requests("/admin/rest/v1.0/register/verify-account").size());
        waitUntil(() -> current() instanceof RegistTwoFragment);
        assertTrue("step two again", current() instanceof RegistTwoFragment);
    }

    private AppServer.Request findCodeRequest() {
        AppServer.Request found = null;
        for (AppServer.Request r : server.requests()) {
            if (r.path.startsWith("/admin/rest/v1.0/verification-codes/")) {
                found = r;
            }
        }
        return found;
    }

    @Test
    public void stepOneClosedWhileTheCodeIsOnItsWay() throws Exception {
        // The user asks for a code and the screen closes at once; the code is still sent, and its
        // answer arrives after step one is gone.
        askForCodeOnStepOne();
        login.pause().stop().destroy();
        waitUntil(() -> findCodeRequest() != null);
        assertNotNull("code request", findCodeRequest());
        TestSession.settle();
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        enterAccount("1");
        waitUntil(() -> current() instanceof SetLoginPassFragment);
        assertTrue("password page", current() instanceof SetLoginPassFragment);
        nextTap();
        current().getView().findViewById(R.id.tv_forget_login_pass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("reset page", current() instanceof ForgetPasswordFragment);
        View page = current().getView();
        assertEquals(NEW_ACCOUNT, ((TextView) page.findViewById(R.id.tv_login_account)).getText().toString());

        // Get a code: the app first asks the server whether a code may be sent now.
        server.seed("GET", "/admin/rest/v1.0/sms/verification-code-time", "{\"isCallBack\":true}");
        server.seed("GET", "/admin/rest/v1.0/ips/client-ip", "{\"ip\":\"127.0.0.1\"}");
        ((GetCodeView) page.findViewById(R.id.tv_get_auth_code)).onViewClicked();
        waitUntil(() -> server.last("/admin/rest/v1.0/sms/verification-code-time") != null);
        AppServer.Request codeCheck = server.last("/admin/rest/v1.0/sms/verification-code-time");
        assertNotNull(codeCheck);
        assertEquals(NEW_ACCOUNT, codeCheck.param("phone"));
        assertEquals("02", codeCheck.param("type"));
        // The code itself goes out once the client IP is known (before any login); the user types
        // it once the app says it was sent.
        String codeSentToast = activity.getString(R.string.code_send_suc);
        waitUntil(() -> codeSentToast.equals(WalletJobSupport.toastText()));
        assertEquals("code sent", codeSentToast, WalletJobSupport.toastText());
        AppServer.Request codeSent = findCodeRequest();
        assertNotNull("code request", codeSent);
        assertEquals(NEW_ACCOUNT, codeSent.param("tel"));
        assertEquals("02", codeSent.param("type"));

        ((EditText) page.findViewById(R.id.et_code)).setText("1357");
        ((EditText) page.findViewById(R.id.et_new_login_pass)).setText("newpass1");
        ((ActionButtonView1) page.findViewById(R.id.actionBtnView1)).onViewClicked();
        String resetPath = "/admin/rest/v1.0/users/" + NEW_ACCOUNT + "/password";
        waitUntil(() -> current() instanceof SetLoginPassFragment);
        assertTrue("back to the password page", current() instanceof SetLoginPassFragment);
        AppServer.Request reset = server.last(resetPath);
        assertNotNull(reset);
        assertEquals("PUT", reset.method);
        JSONObject body = new JSONObject(reset.body);
        assertEquals("1357", body.getString("verificationCode"));
        assertEquals("02", body.getString("type"));
        assertTrue(body.getBoolean("passwordEncrypted"));
        assertTrue(!"newpass1".equals(body.getString("password")));
    }

    @Test
    public void backBeforeTheResetIsAnswered() throws Exception {
        enterAccount("1");
        waitUntil(() -> current() instanceof SetLoginPassFragment);
        nextTap();
        TestSession.tap(current().getView().findViewById(R.id.tv_forget_login_pass));
        shadowOf(Looper.getMainLooper()).idle();
        View page = current().getView();
        ((EditText) page.findViewById(R.id.et_code)).setText("1357");
        ((EditText) page.findViewById(R.id.et_new_login_pass)).setText("newpass1");
        // A slow network: the stand-in answers the reset only after the user has gone back.
        synchronized (server) {
            TestSession.tap(page.findViewById(R.id.tv_act_btn));
            TestSession.tap(page.findViewById(R.id.iv_back));
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil(() -> server.last("/admin/rest/v1.0/users/" + NEW_ACCOUNT + "/password") != null);
        TestSession.settle();
        assertTrue("still on the password page", current() instanceof SetLoginPassFragment);
    }
}
