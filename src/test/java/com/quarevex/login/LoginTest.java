package com.quarevex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.alronor.app.alronor.R;
import com.common.widght.ui.ActionButtonView1;
import com.login.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.chat.AppPrefs;
import stubserver.AppServer;
import testsupport.TestSession;

/**
 * Log in with phone and password: LoginActivity (opened by the splash screen) checks the account
 * with the server, moves to the password page of its navigation graph, logs in, stores the base
 * URLs the server hands out and opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppServer server;
    private LoginActivity activity;

    @After
    public void tearDown() {
        // The next test's Application must not see this test's preference singletons.
        TestSession.resetSingletons();
    }

    @Before
    public void setUp() {
        server = TestSession.server();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private NavHostFragment navHost() {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_login);
    }

    private Fragment current() {
        return navHost().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void loginWithPhoneAndPassword() throws Exception {
        server.seed("GET", "/admin/rest/v1.0/users/stage", "{\"stage\":\"1\",\"isCollectionUser\":\"0\"}");
        server.seed("POST", "/admin/rest/v1.1/login", "{\"authorization\":\"tok-1\",\"user\":{\"userId\":\"u1\","
                + "\"personCode\":\"P1\",\"gn\":\"G1\",\"imPassword\":\"im\",\"tel\":\"13800000001\",\"treeCode\":\"T1\",\"type\":\"1\"}}");
        // The H5 addresses read after the base URLs; the agreement address in it lets LoginFlow go on.
        server.seed("GET", "/admin/rest/v1.0/urls", "{\"url.user_agreement\":\"" + server.url() + "/h5/agreement\"}");

        assertTrue(current() instanceof LoginFragment);
        ((EditText) activity.findViewById(R.id.et_login_account)).setText("13800000001");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        ((ActionButtonView1) activity.findViewById(R.id.actionBtnView1)).onViewClicked();

        waitUntil(() -> current() instanceof SetLoginPassFragment);
        assertTrue("password page", current() instanceof SetLoginPassFragment);
        AppServer.Request stage = server.last("/admin/rest/v1.0/users/stage");
        assertEquals("13800000001", stage.param("account"));
        assertEquals("86", stage.param("areaCode"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ClickThrottle drops a second tap within 500 ms (real time).
        Thread.sleep(600);
        View page = current().getView();
        ((EditText) page.findViewById(R.id.et_login_password)).setText("secret1");
        ((ActionButtonView1) page.findViewById(R.id.actionBtnView1)).onViewClicked();

        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("main screen after login", next);
        assertEquals("com.milario.activity.MainActivity", next.getComponent().getClassName());

        JSONObject body = new JSONObject(server.last("/admin/rest/v1.1/login").body);
        assertEquals("13800000001", body.getString("account"));
        assertEquals("00", body.getString("type"));
        assertTrue(body.getBoolean("passwordEncrypted"));
        assertTrue(!"secret1".equals(body.optString("password")));
        assertNotNull(server.last("/admin/rest/v1.0/systems/base-info"));
        assertEquals("13800000001", AppPrefs.getInstance().getAccount());
        assertEquals("tok-1", AppPrefs.getInstance().getAuthorization());
        assertEquals(server.url(), AppPrefs.getInstance().getSiteWebUrl());
        assertEquals(server.url(), AppPrefs.getInstance().getAgentAdminWebUrl());
    }

    @Test
    public void emptyAccountSendsNoRequest() {
        ((EditText) activity.findViewById(R.id.et_login_account)).setText("");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        ((ActionButtonView1) activity.findViewById(R.id.actionBtnView1)).onViewClicked();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof LoginFragment);
        assertEquals(0, server.requests("/admin/rest/v1.0/users/stage").size());
    }
}
