package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.awaitRequests;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.milario.util.ClanDataHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pedigree.ClanActionHandler;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * Adding a node awaiting connection from the tree node menu ("IsLost"): the screen names the
 * ancestor and its clues box says what goes in it; the typed clues go to the server with the node.
 */
@RunWith(RobolectricTestRunner.class)
public class AddLostNodeJobTest {

    static {
        AppServer.start();
    }

    private static final String ADD_PATH = "/rest/v1.1/clan-persons";

    private AppServer server;

    @Before
    public void setUp() {
        ClickState.reset();
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClanDataHelper.loadSelectedPersons(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theCluesAreSentWithTheLostNode() throws Exception {
        server.seed("POST", ADD_PATH, "{\"code\":\"200\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle node = new Bundle();
        node.putString("personCode", "P2");
        node.putString("personName", "李一");

        new ClanActionHandler().handleAction(host, "IsLost", 0, node);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AddLostNodeActivity.class.getName(), intent.getComponent().getClassName());
        AddLostNodeActivity activity = Robolectric.buildActivity(AddLostNodeActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.ancestors) + "李一",
                ((TextView) TestSession.onScreen(activity.findViewById(R.id.tv_name))).getText().toString());
        TestSession.assertBoxesSayWhatGoesIn(activity.getWindow().getDecorView());
        ((EditText) TestSession.onScreen(activity.findViewById(R.id.et_add_lost_node_clues))).setText("迁居四川");
        TestSession.tap(activity.findViewById(R.id.tv_save));
        assertEquals(1, awaitRequests(server, ADD_PATH, 1));
        JSONObject sent = new JSONObject(server.last(ADD_PATH).body).getJSONObject("node");
        assertEquals("lost", sent.getString("nodeType"));
        assertEquals("迁居四川", sent.getString("clues"));
    }
}
