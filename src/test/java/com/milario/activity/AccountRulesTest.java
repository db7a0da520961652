package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.app.alronor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;
import testsupport.TestSession;

/**
 * What the settings screens refuse, with the code's own message: a new password whose
 * confirmation differs, a wrong login password before changing the phone number, empty feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    static {
        AppServer.start();
    }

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

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void passwordConfirmationMustMatch() {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText("8642");
        ((EditText) screen.findViewById(R.id.et_change_password_new_password)).setText("newpass2");
        ((EditText) screen.findViewById(R.id.et_change_password_confirm_new_password)).setText("newpass3");
        screen.findViewById(R.id.bt_alter_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.password_no_same), lastToast());
        assertNull(server.last("/rest/v1.1/users/password"));
    }

    @Test
    public void phoneChangeNeedsTheLoginPassword() {
        ChangePhoneNumber1Activity one = Robolectric.buildActivity(ChangePhoneNumber1Activity.class).setup().get();
        one.findViewById(R.id.bt_change_phone_number).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) confirm.getContentView().findViewById(R.id.et_enter_password)).setText("wrong1");
        confirm.getContentView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.password_is_error), ShadowToast.getTextOfLatestToast());
        assertNull("step two not opened", shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        AdviseAndFeedbackActivity feedback = Robolectric.buildActivity(AdviseAndFeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.bt_advise_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.enter_content_null), lastToast());
        assertNull(server.last("/rest/v1.0/complaints"));
    }
}
