package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.settle;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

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
 * A clan admin opens the clan blacklist (tree menu), chooses "delete" in the title menu,
 * picks the listed person and removes them from the blacklist.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanBlacklistJobTest {

    static {
        AppServer.start();
    }

    private static final String LIST_PATH = "/rest/v1.0/clan-tree-blacklists";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
        AppPrefs.getInstance().setClanAdminStatus("1");
    }

    @Test
    public void adminRemovesAPersonFromTheClanBlacklist() throws Exception {
        server.seed("GET", LIST_PATH, "{\"totalPage\":1,\"personList\":[{\"personName\":\"钱五\",\"blacklistId\":\"BL1\","
                + "\"userId\":\"U5\",\"gender\":\"1\",\"reason\":\"冒认\",\"createPersonName\":\"管理员\","
                + "\"fatherName\":\"钱四\",\"grandFatherName\":\"钱三\",\"gn\":\"G5\",\"additionalInfo\":[]}]}");
        ClanBlackListActivity activity = Robolectric.buildActivity(ClanBlackListActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.rv_clan_black_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clan_black_ll).getVisibility());

        activity.findViewById(R.id.tv_save).performClick();
        settle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.two_select).performClick();
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClanBlackInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("type"));

        ClanBlackInfoActivity info = Robolectric.buildActivity(ClanBlackInfoActivity.class, next).setup().get();
        settle();
        RecyclerView members = info.findViewById(R.id.rv_clan_black_info);
        layout(members);
        assertEquals(1, members.getAdapter().getItemCount());
        members.getChildAt(0).performClick();
        settle();
        info.findViewById(R.id.tv_save).performClick();
        settle();

        AppServer.Request delete = server.last(LIST_PATH + "/BL1");
        assertNotNull(delete);
        assertEquals("DELETE", delete.method);
        assertTrue(info.isFinishing());
    }
}
