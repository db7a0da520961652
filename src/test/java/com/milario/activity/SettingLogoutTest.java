package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.chat.AppPrefs;
import stubserver.AppServer;
import testsupport.TestSession;

/**
 * Settings, log out: the confirm dialog, the logout call to the server, the session cleared and
 * the login screen opened.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    private AppServer server;

    @After
    public void tearDown() {
        TestSession.resetSingletons();
    }

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("confirm dialog", DialogManager.getInstance().dialog.isShowing());

        DialogManager.getInstance().dialog.findViewById(R.id.tv_dialog_reg_yes).performClick();

        Intent next = null;
        long end = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(server.last("/rest/v1.0/logout"));
        assertEquals(TestSession.TOKEN, server.last("/rest/v1.0/logout").header("authorization"));
        assertNotNull("login screen after logout", next);
        assertEquals("com.login.activity.LoginActivity", next.getComponent().getClassName());
        assertEquals("", AppPrefs.getInstance().getAuthorization());
    }
}
