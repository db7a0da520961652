package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.awaitRequests;
import static testsupport.TestSession.settle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.app.alronor.R;
import com.milario.util.ClanDataHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.pedigree.ClanActionHandler;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * Adding a child from the tree node menu: the node menu's "Child" action opens AddPersonActivity;
 * saving with the names left empty shows the code's own messages and sends nothing; with both
 * names typed the new person goes to the server as a child of the node.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPersonJobTest {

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

    /** A tap, then the main looper runs what it posted. */
    private static void click(View view) {
        TestSession.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        return ((TextView) toast.getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    @Test
    public void emptyNamesAreRefusedAndAChildIsSentUnderTheNode() throws Exception {
        server.seed("POST", ADD_PATH, "{\"clanPersonCode\":\"P9\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle node = new Bundle();
        node.putString("personCode", "P2");
        node.putString("gender", "1");
        node.putString("surname", "李");
        node.putString("clickType", "1");

        new ClanActionHandler().handleAction(host, "Child", 0, node);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AddPersonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("child", intent.getStringExtra("type"));
        AddPersonActivity activity = Robolectric.buildActivity(AddPersonActivity.class, intent).setup().get();
        // Before anything is typed, each box and the pickers on the first screen say what goes in them.
        TestSession.assertBoxesSayWhatGoesIn(activity.getWindow().getDecorView(),
                R.id.tv_add_person_gender, R.id.tv_add_person_is_live, R.id.tv_add_person_birthday);

        // The surname comes filled in from the node.
        EditText surname = activity.findViewById(R.id.et_add_first_name);
        assertEquals("李", surname.getText().toString());
        click(activity.findViewById(R.id.tv_save));
        assertEquals(activity.getString(R.string.please_input_name), toastText());
        surname.setText("");
        ((EditText) activity.findViewById(R.id.et_add_last_name)).setText("小明");
        click(activity.findViewById(R.id.tv_save));
        assertEquals(activity.getString(R.string.please_input_surname), toastText());
        settle();
        assertEquals(0, server.requests(ADD_PATH).size());

        surname.setText("李");
        click(activity.findViewById(R.id.tv_save));
        awaitRequests(server, ADD_PATH, 1);
        AppServer.Request request = server.last(ADD_PATH);
        assertNotNull(request);
        assertEquals("POST", request.method);
        JSONObject body = new JSONObject(request.body);
        JSONObject person = body.getJSONObject("node");
        assertEquals("child", person.getString("nodeType"));
        assertEquals("李小明", person.getString("personName"));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }
}
