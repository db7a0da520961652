package com.valtato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.settle;
import static testsupport.TestSession.tap;

import android.app.Dialog;
import android.content.Intent;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * An agent opens the collect screen for a member (node menu "info check-out"), sees the
 * member's data on the collect tab, corrects the name and saves it to the server, and sees the
 * members listed on the check tab. The agent adds the member's son (添加成员, 儿子) and saves him.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentCollectJobTest {

    static {
        AppServer.start();
    }

    private static final String DETAIL_PATH = "/rest/v1.0/clan-persons/detail-list";
    private static final String SAVE_PATH = "/rest/v1.0/customer-service-operate/P100";
    private static final String DETAIL_JSON = "{\"maxLimit\":\"10\",\"mainFieldList\":[],\"maleMateFieldList\":[],"
            + "\"feMaleMateFieldList\":[],\"feMale0FieldList\":[],\"feMale1FieldList\":[],\"list\":[{"
            + "\"clanPersonCode\":\"P100\",\"personName\":\"王小\",\"surname\":\"王\",\"gender\":\"1\","
            + "\"nodeType\":\"1\",\"isUpdate\":\"1\",\"appellation\":\"本人\",\"detailIntegrity\":\"50\"}]}";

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
        server.seed("GET", DETAIL_PATH, DETAIL_JSON);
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

        TestSession.onScreen(scrolledTo(name)).setText("王小明");
        tap(scrolledTo(row.findViewById(R.id.tv_collect_save)));
        settle();
        AppServer.Request save = server.last(SAVE_PATH);
        assertNotNull(save);
        assertEquals("PUT", save.method);
        JSONObject body = new JSONObject(save.body);
        assertEquals("王小明", body.getString("personName"));
        assertEquals("王", body.getString("surname"));
        assertEquals("ORG1", body.getString("orgId"));

        // The check tab lists the branch's members for checking, laid out as rows.
        tap(activity.findViewById(R.id.tv_check_info));
        settle();
        RecyclerView checks = activity.findViewById(R.id.rv_info_check_out);
        TestSession.layout(activity.getWindow().getDecorView());
        assertEquals(1, checks.getChildCount());
        assertTrue(checks.getChildAt(0).isShown() && checks.getChildAt(0).getHeight() > 0);
        assertEquals("王小", ((TextView) checks.getChildAt(0).findViewById(R.id.tv_info_check_out_name)).getText().toString());
    }

    @Test
    public void agentAddsASon() throws Exception {
        server.seed("GET", DETAIL_PATH, DETAIL_JSON);
        server.seed("GET", "/rest/v1.0/org-collection-person-operate/refe-persons", "{\"nodeType\":\"1\","
                + "\"list\":[{\"clanPersonCode\":\"P100\",\"personName\":\"王小\"}]}");
        server.seed("POST", "/rest/v1.0/customer-service-operate", "{\"clanPersonCode\":\"P101\"}");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class,
                AgentPerformanceJobTest.collectIntent()).setup().get();
        settle();
        tap(activity.findViewById(R.id.tv_collect_add_member));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectAddRelationActivity.class.getName(), pick.getComponent().getClassName());
        CollectAddRelationActivity relation = Robolectric.buildActivity(CollectAddRelationActivity.class, pick).setup().get();
        tap(scrolledTo(relation.findViewById(R.id.tv_add_relation_son)));
        assertTrue(TestSession.onScreen(relation.findViewById(R.id.iv_son)).isShown());
        tap(relation.findViewById(R.id.tv_save));
        assertTrue(relation.isFinishing());
        shadowOf(activity).receiveResult(pick, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        settle();
        assertEquals("child1", server.last("/rest/v1.0/org-collection-person-operate/refe-persons").param("relation"));

        LinearLayout members = activity.findViewById(R.id.ll_collect_add_member);
        assertEquals(2, members.getChildCount());
        View son = members.getChildAt(1);
        assertEquals("儿子", ((TextView) son.findViewById(R.id.tv_collect_appellation)).getText().toString());
        TestSession.onScreen(scrolledTo((EditText) son.findViewById(R.id.et_collect_person_name))).setText("王大");
        tap(scrolledTo(son.findViewById(R.id.tv_collect_save)));
        settle();
        AppServer.Request add = server.last("/rest/v1.0/customer-service-operate");
        assertNotNull(add);
        JSONObject node = new JSONObject(add.body).getJSONObject("node");
        assertEquals("王大", node.getString("personName"));
        assertEquals("P100", node.getString("referencePersonCode"));
    }

    /** The collect screen, where the agent taps 添加成员, picks 儿子 and saves the relation. */
    private static CollectActivity openCollectAndAddSon() throws Exception {
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class,
                AgentPerformanceJobTest.collectIntent()).setup().get();
        settle();
        tap(activity.findViewById(R.id.tv_collect_add_member));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        CollectAddRelationActivity relation = Robolectric.buildActivity(CollectAddRelationActivity.class, pick).setup().get();
        tap(scrolledTo(relation.findViewById(R.id.tv_add_relation_son)));
        tap(relation.findViewById(R.id.tv_save));
        shadowOf(activity).receiveResult(pick, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        settle();
        return activity;
    }

    @Test
    public void agentAddsAnotherRelativeAfterARelationThatCannotBeAdded() throws Exception {
        server.seed("GET", DETAIL_PATH, DETAIL_JSON);
        // No relative can anchor the chosen relation.
        server.seed("GET", "/rest/v1.0/org-collection-person-operate/refe-persons", "{\"nodeType\":\"1\",\"list\":[]}");
        CollectActivity activity = openCollectAndAddSon();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("不能添加该人员关系", ((TextView) notice.findViewById(R.id.tv_dialog_reg_title)).getText().toString());
        tap(notice.findViewById(R.id.tv_dialog_reg_cancel));
        settle();
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ll_collect_add_member)).getChildCount());

        // Nothing was added, so the agent can pick another relation.
        tap(activity.findViewById(R.id.tv_collect_add_member));
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(CollectAddRelationActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void agentSavesAMemberLoadedWhereAnUnsavedRowWas() throws Exception {
        server.seed("GET", DETAIL_PATH, DETAIL_JSON);
        server.seed("GET", "/rest/v1.0/org-collection-person-operate/refe-persons", "{\"nodeType\":\"1\","
                + "\"list\":[{\"clanPersonCode\":\"P100\",\"personName\":\"王小\"}]}");
        CollectActivity activity = openCollectAndAddSon();
        LinearLayout members = activity.findViewById(R.id.ll_collect_add_member);
        assertEquals(2, members.getChildCount());

        // The son is left unsaved; "look more" loads the next member into the second row.
        server.seed("GET", DETAIL_PATH, DETAIL_JSON.replace("}]}", "},{\"clanPersonCode\":\"P102\","
                + "\"personName\":\"王二\",\"surname\":\"王\",\"gender\":\"1\",\"nodeType\":\"1\","
                + "\"isUpdate\":\"1\",\"appellation\":\"兄弟\",\"detailIntegrity\":\"50\"}]}"));
        tap(activity.findViewById(R.id.rl_show_list));
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(list.isShowing());
        View lookMore = list.getContentView().findViewById(R.id.tv_collect_look_more);
        assertTrue(lookMore.isShown());
        lookMore.performClick();
        settle();
        assertEquals(2, members.getChildCount());
        View brother = members.getChildAt(1);
        EditText name = brother.findViewById(R.id.et_collect_person_name);
        assertEquals("王二", name.getText().toString());
        TestSession.onScreen(scrolledTo(name)).setText("王二明");
        tap(scrolledTo(brother.findViewById(R.id.tv_collect_save)));
        settle();
        // The loaded member is updated, not added a second time.
        assertTrue(server.requests("/rest/v1.0/customer-service-operate").isEmpty());
        AppServer.Request save = server.last("/rest/v1.0/customer-service-operate/P102");
        assertNotNull(save);
        assertEquals("王二明", new JSONObject(save.body).getString("personName"));
    }

    /** A finger's scroll: the nearest ScrollView around the view moves the view's top into sight. */
    static <T extends View> T scrolledTo(T view) {
        TestSession.layout(view.getRootView());
        View child = view;
        int y = 0;
        while (!(child.getParent() instanceof ScrollView)) {
            y += child.getTop();
            child = (View) child.getParent();
        }
        ((ScrollView) child.getParent()).scrollTo(0, y + child.getTop());
        return view;
    }
}
