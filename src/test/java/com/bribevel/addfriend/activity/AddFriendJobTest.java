package com.bribevel.addfriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.common.widght.TitleView;
import com.milario.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.AppServer;
import testsupport.TestSession;

/**
 * Add a friend: searching a phone number lists the person the server finds, and sending a
 * friend request with a note posts the invitation to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void searchThenSendRequest() {
        server.seed("GET", "/rest/v1.0/contacts/friends", "[{\"gn\":\"G0002\",\"personCode\":\"P0002\",\"personName\":\"李四\","
                + "\"tel\":\"13900000002\",\"userId\":\"u-2\",\"gender\":\"1\"}]");
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchFriendsActivity.class).putExtra("gn", "13900000002");
        SearchFriendsActivity searchActivity = Robolectric.buildActivity(SearchFriendsActivity.class, search).setup().get();
        ListView results = searchActivity.findViewById(R.id.lv_invite_me_persons);
        waitFor(() -> results.getAdapter().getCount() == 1);
        AppServer.Request query = server.last("/rest/v1.0/contacts/friends");
        assertNotNull(query);
        assertEquals("13900000002", query.param("param"));
        assertEquals(1, results.getAdapter().getCount());
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // the person's page sends the user on to the request screen with the person's user id
        Intent request = new Intent(RuntimeEnvironment.getApplication(), SendAddFriendsActivity.class).putExtra("userId", "u-2");
        SendAddFriendsActivity sendActivity = Robolectric.buildActivity(SendAddFriendsActivity.class, request).setup().get();
        idle();
        ((EditText) sendActivity.findViewById(R.id.send_name)).setText("我是张三");
        ((TitleView) sendActivity.findViewById(R.id.titleView)).getTvSave().performClick();
        waitFor(() -> server.last("/rest/v1.0/contacts/friends/invite/u-2") != null);
        AppServer.Request invite = server.last("/rest/v1.0/contacts/friends/invite/u-2");
        assertNotNull(invite);
        assertEquals("POST", invite.method);
        assertTrue(invite.body.contains("我是张三"));
    }
}
