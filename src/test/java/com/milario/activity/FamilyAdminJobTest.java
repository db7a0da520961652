package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.settle;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * A family admin opens "remove family member" (tree menu), taps a member, confirms, and
 * the app asks the server to remove them and drops them from the list. The family admin list
 * (tree menu "familyAdmin") shows the admins and lets an admin go on to add one.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyAdminJobTest {

    static {
        AppServer.start();
    }

    private static final String ADMINS_PATH = "/rest/v1.0/relative-trees/admins";
    private static final String KICK_PATH = "/rest/v1.0/familys/kcik-out-user";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
    }

    @Test
    public void familyAdminRemovesAMember() throws Exception {
        server.seed("GET", ADMINS_PATH, "{\"adminList\":[{\"personName\":\"赵一\",\"gn\":\"" + TestSession.GN
                + "\",\"userId\":\"" + TestSession.USER_ID + "\",\"gender\":\"1\",\"isFamilyAdmin\":\"1\"}],"
                + "\"userList\":[{\"personName\":\"赵二\",\"gn\":\"G0002\",\"userId\":\"U2\",\"gender\":\"1\","
                + "\"isFamilyAdmin\":\"0\"}]}");
        KickOutUserActivity activity = Robolectric.buildActivity(KickOutUserActivity.class).setup().get();
        settle();
        RecyclerView members = activity.findViewById(R.id.rv);
        layout(members);
        assertEquals(1, members.getAdapter().getItemCount());
        members.getChildAt(0).performClick();
        settle();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(confirm);
        TextView tip = confirm.getContentView().findViewById(R.id.tv_tip_two_button_content);
        if (tip != null) {
            assertEquals(activity.getString(R.string.kick_out_tip, "赵二"), tip.getText().toString());
        }
        confirm.getContentView().findViewById(R.id.tv_tip_two_button_sure).performClick();
        settle();

        AppServer.Request request = server.last(KICK_PATH);
        assertNotNull(request);
        assertEquals("DELETE", request.method);
        assertEquals("U2", new JSONObject(request.body).getString("userId"));
        assertEquals(0, members.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_content).getVisibility());
    }

    @Test
    public void familyAdminListShowsAdminsAndOffersAdding() throws Exception {
        server.seed("GET", ADMINS_PATH, "{\"adminList\":[{\"personName\":\"赵一\",\"gn\":\"" + TestSession.GN
                + "\",\"userId\":\"" + TestSession.USER_ID + "\",\"gender\":\"1\",\"isFamilyAdmin\":\"1\"}],"
                + "\"userList\":[{\"personName\":\"赵二\",\"gn\":\"G0002\",\"userId\":\"U2\",\"gender\":\"1\","
                + "\"isFamilyAdmin\":\"0\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyManagerListActivity.class);
        FamilyManagerListActivity activity = Robolectric.buildActivity(FamilyManagerListActivity.class, intent)
                .setup().get();
        settle();
        RecyclerView admins = activity.findViewById(R.id.rv);
        layout(admins);
        assertEquals(1, admins.getAdapter().getItemCount());
        TextView name = admins.getChildAt(0).findViewById(R.id.tv_family_admin_name);
        assertEquals("赵一", name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_admin).getVisibility());
        // The user is one of the admins, so the title offers adding or removing admins.
        TextView action = activity.findViewById(R.id.tv_save);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(activity.getString(R.string.add_or_delete_member), action.getText().toString());
        action.performClick();
        settle();
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(options);
        options.getContentView().findViewById(R.id.one_select).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFamilyAdminActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("typeFrom"));
    }
}
