package com.valtato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSession.settle;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * Job 5.3: an agent opens the collect screen for a member (node menu "info check-out"), sees the
 * member's data on the collect tab, corrects the name and saves it to the server, and sees the
 * members listed on the check tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentCollectJobTest {

    static {
        AppServer.start();
    }

    private static final String DETAIL_PATH = "/rest/v1.0/clan-persons/detail-list";
    private static final String SAVE_PATH = "/rest/v1.0/customer-service-operate/P100";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
    }

    @Test
    public void agentCorrectsAMembersName() throws Exception {
        server.seed("GET", DETAIL_PATH, "{\"maxLimit\":\"10\",\"mainFieldList\":[],\"maleMateFieldList\":[],"
                + "\"feMaleMateFieldList\":[],\"feMale0FieldList\":[],\"feMale1FieldList\":[],\"list\":[{"
                + "\"clanPersonCode\":\"P100\",\"personName\":\"王小\",\"surname\":\"王\",\"gender\":\"1\","
                + "\"nodeType\":\"1\",\"isUpdate\":\"1\",\"appellation\":\"本人\",\"detailIntegrity\":\"50\"}]}");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class,
                AgentPerformanceJobTest.collectIntent()).setup().get();
        settle();
        AppServer.Request load = server.last(DETAIL_PATH);
        assertNotNull(load);
        assertEquals("P100", load.param("clanPersonCode"));
        assertEquals("ORG1", load.param("orgId"));

        LinearLayout members = activity.findViewById(R.id.ll_collect_add_member);
        assertEquals(1, members.getChildCount());
        View row = members.getChildAt(0);
        EditText name = row.findViewById(R.id.et_collect_person_name);
        assertEquals("王小", name.getText().toString());
        assertEquals("本人", ((TextView) row.findViewById(R.id.tv_collect_appellation)).getText().toString());

        name.setText("王小明");
        row.findViewById(R.id.tv_collect_save).performClick();
        settle();
        AppServer.Request save = server.last(SAVE_PATH);
        assertNotNull(save);
        assertEquals("PUT", save.method);
        JSONObject body = new JSONObject(save.body);
        assertEquals("王小明", body.getString("personName"));
        assertEquals("王", body.getString("surname"));
        assertEquals("ORG1", body.getString("orgId"));

        // The check tab lists the branch's members for checking, laid out as rows.
        ClickState.reset();
        activity.findViewById(R.id.tv_check_info).performClick();
        settle();
        RecyclerView checks = activity.findViewById(R.id.rv_info_check_out);
        TestSession.layout(activity.getWindow().getDecorView());
        assertEquals(1, checks.getChildCount());
        assertTrue(checks.getChildAt(0).isShown() && checks.getChildAt(0).getHeight() > 0);
        assertEquals("王小", ((TextView) checks.getChildAt(0).findViewById(R.id.tv_info_check_out_name)).getText().toString());
    }
}
