package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.settle;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.AppPrefs;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * A clan's region admin opens the clan admin list (as TreeMenuActivity does through
 * ClanAdminActivity.launch with an orgId), sees the full-spectrum and branch admins, opens an
 * admin's page from the admin's row and goes on to appoint a branch admin from the title menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanAdminJobTest {

    static {
        AppServer.start();
    }

    private static final String FULL_PATH = "/rest/v1.1/clan-tree-admins/full-spectrum-admin";
    private static final String BRANCH_PATH = "/rest/v1.1/clan-tree-admins/branch-admin";
    private static final String HOMEPAGE_PATH = "/rest/v1.2/clan-persons/personal-homepage";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
    }

    @Test
    public void regionAdminSeesAdminsAndOpensBranchAdminPicker() throws Exception {
        AppPrefs.getInstance().setClanAdminStatus("1");
        AppPrefs.getInstance().setManagerType("0");
        server.seed("GET", FULL_PATH, "{\"isOrgData\":\"1\",\"list\":[{\"personName\":\"王大\",\"userId\":\"U9\","
                + "\"tel\":\"13900000001\",\"gender\":\"1\",\"regionIds\":\"R1\",\"manageRange\":\"全族\"}]}");
        server.seedBody("GET", BRANCH_PATH, "{\"code\":\"200\",\"msg\":\"\",\"totalPage\":1,\"data\":{\"list\":"
                + "[{\"personName\":\"王二\",\"gn\":\"G8\",\"userId\":\"U8\",\"tel\":\"13900000002\",\"gender\":\"1\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClanAdminActivity.class);
        intent.putExtra("orgId", "ORG1");
        intent.putExtra("clanTreeCode", TestSession.TREE_CODE);
        intent.putExtra("clanBranchId", "B1");
        ClanAdminActivity activity = Robolectric.buildActivity(ClanAdminActivity.class, intent).setup().get();
        settle();

        assertEquals("ORG1", server.last(FULL_PATH).param("orgId"));
        assertNotNull(server.last(BRANCH_PATH));
        RecyclerView list = activity.findViewById(R.id.rv_clan_admin);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("王大", ((TextView) list.getChildAt(0).findViewById(R.id.tv_admin_name)).getText().toString());
        assertEquals("王二", ((TextView) list.getChildAt(1).findViewById(R.id.tv_admin_name)).getText().toString());

        // A tap on an admin's row opens that admin's page.
        server.seed("GET", HOMEPAGE_PATH, "{\"openAll\":{\"personName\":\"王二\",\"gender\":\"1\"}}");
        TestSession.tap(list.getChildAt(1).findViewById(R.id.ll_clan_admin));
        assertEquals(1, TestSession.awaitRequests(server, HOMEPAGE_PATH, 1));
        assertEquals("G8", server.last(HOMEPAGE_PATH).param("gn"));
        TestSession.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookOverClanInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("G8", page.getStringExtra("gn"));

        TextView action = activity.findViewById(R.id.tv_save);
        assertEquals(activity.getString(R.string.add_or_delete_member), action.getText().toString());
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.tv_add_admin).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectBranchAdminActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R1", next.getStringExtra("regionIds"));
    }

    /** 联系族谱, which the admin screen opens for an approved applicant, lists the clan's contacts. */
    @Test
    public void contactClanListsTheContacts() throws Exception {
        server.seed("GET", "/rest/v1.0/org-personnels/info", "{\"orgName\":\"王氏宗亲会\",\"tel\":\"010-12345678\","
                + "\"email\":\"\",\"address\":\"\",\"lmap\":[{\"gn\":\"G9\",\"position\":\"会长\",\"memberName\":\"王大\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class).putExtra("flagType", "clan");
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.rv_contact_us);
        layout(list);
        // the clan's header, then one row per contact
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("王大", ((TextView) row.findViewById(R.id.tv_contact_us_name)).getText().toString());
        assertEquals("会长", ((TextView) row.findViewById(R.id.tv_contact_us_duty)).getText().toString());
        TextView addFriend = row.findViewById(R.id.tv_contact_us_add_friend);
        assertEquals(View.VISIBLE, addFriend.getVisibility());
        assertEquals("加好友", addFriend.getText().toString());
    }
}
