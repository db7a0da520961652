package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.settle;
import static testsupport.TestSession.awaitRequests;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;

import org.json.JSONObject;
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
 * Family tree jobs around members: inviting a relative by phone number (started the way the node
 * menu's "Invite" action starts it) and a family admin approving an applicant.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeMemberJobsTest {

    static {
        AppServer.start();
    }

    private static final String INVITE_PATH = "/rest/v1.0/register/invite-friends-message";
    private static final String AUTH_PATH = "/rest/v1.0/familys/authentication";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        AppPrefs.getInstance().setAdminWebUrl(server.url());
        AppPrefs.getInstance().setSiteWebUrl(server.url());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void invitingAClanMemberSendsTheCleanedNumberAndClosesTheScreen() throws Exception {
        server.seed("GET", INVITE_PATH, "{\"isRegistered\":\"1\",\"phone\":\"13800138000\"}");
        // The node menu's "Invite" action on the clan tree (ClanActionHandler.openInvite).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteMemberActivity.class);
        intent.putExtra("personCode", "P100");
        intent.putExtra("personName", "张三");
        intent.putExtra("source", "clanInvite");
        InviteMemberActivity activity = Robolectric.buildActivity(InviteMemberActivity.class, intent).setup().get();

        // Nothing typed: the code's own message, no request.
        activity.findViewById(R.id.bt_invite_send).performClick();
        settle();
        assertEquals(0, server.requests(INVITE_PATH).size());

        idle(2000);
        ((EditText) activity.findViewById(R.id.et_invite_phone_number)).setText(" 138-0013 8000 ");
        activity.findViewById(R.id.bt_invite_send).performClick();

        assertEquals(1, awaitRequests(server, INVITE_PATH, 1));
        AppServer.Request request = server.last(INVITE_PATH);
        assertEquals("13800138000", request.param("phone"));
        assertEquals("86", request.param("areaCode"));
        assertEquals("P100", request.param("personCode"));
        assertEquals("1", request.param("type"));
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passingAnApplicantSendsItsUserIdAndRemovesItFromTheList() throws Exception {
        server.seed("GET", AUTH_PATH, "[{\"userId\":\"U1\",\"personName\":\"李四\",\"gender\":\"1\","
                + "\"clanPersonCode\":\"P200\",\"additionalInfo\":[]}]");
        FamilyMemberApproveActivity activity = Robolectric.buildActivity(FamilyMemberApproveActivity.class).setup().get();
        assertEquals(1, awaitRequests(server, AUTH_PATH, 1));
        settle();

        RecyclerView list = activity.findViewById(R.id.rv_family_member_approve);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertNotNull(row);

        row.findViewById(R.id.tv_family_member_approve_pass).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(confirm);
        confirm.getContentView().findViewById(R.id.tv_tip_two_button_sure).performClick();

        assertEquals(2, awaitRequests(server, AUTH_PATH, 2));
        AppServer.Request pass = server.last(AUTH_PATH);
        assertEquals("POST", pass.method);
        assertEquals("U1", new JSONObject(pass.body).getString("userId"));
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_content).getVisibility());
    }
}
