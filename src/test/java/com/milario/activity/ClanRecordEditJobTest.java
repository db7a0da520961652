package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.AppPrefs;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Editing the clan record from the tree's "more" menu (clan info): the record is loaded and shown,
 * "edit" switches to the form, a new hall name and a new origin region picked in the region picker
 * are sent, and only the changed fields go to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanRecordEditJobTest {

    static {
        AppServer.start();
    }

    private static final String INFO_PATH = "/rest/v1.0/clan-trees/branches-info";

    private AppServer server;

    private final OpenedScreens screens = new OpenedScreens();

    @Before
    public void setUp() {
        ClickState.reset();
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        // The clan branch LoginFlow keeps from the login's clan-tree-admins answer.
        AppPrefs.setClanBranchId("B1");
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    /**
     * From the main screen: the tree bar's "more", then 宗族资料 in the tree menu's 宗族管理 group;
     * the tree screen opens the clan info screen.
     */
    private ClanInfoActivity openClanInfo() {
        MainActivity main = screens.open(MainActivity.class, null);
        click(main.findViewById(R.id.zb_family_tree1_more));
        TreeMenuActivity menu = screens.open(TreeMenuActivity.class, shadowOf(main).getNextStartedActivity());
        TestSession.layout(menu.getWindow().getDecorView());
        RecyclerView manage = ((RecyclerView) menu.findViewById(R.id.rv)).getChildAt(1).findViewById(R.id.sub_menu_list);
        for (int i = 0; i < manage.getChildCount(); i++) {
            View item = manage.getChildAt(i);
            if ("宗族资料".equals(((TextView) item.findViewById(R.id.menu_name)).getText().toString())) {
                click(item);
            }
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(ClanInfoActivity.class.getName(), open.getComponent().getClassName());
        return screens.open(ClanInfoActivity.class, open);
    }

    /** A tap, then the main looper runs what it posted. */
    private static void click(View view) {
        TestSession.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theRecordIsShownEditedAndTheChangesSent() throws Exception {
        server.seed("GET", INFO_PATH, "{\"clanBranchesId\":\"B1\",\"treeCode\":\"T1\",\"isLost\":\"1\","
                + "\"customBranchName\":\"陇西李氏\",\"address\":\"甘肃省陇西县\",\"hollName\":\"陇西堂\","
                + "\"ancestorName\":\"李大\",\"count\":\"3\",\"regionId\":\"620000\",\"updatePermission\":true,"
                + "\"countMap\":{\"allPersonCount\":\"3\",\"manPersonCount\":\"2\",\"womanPersonCount\":\"1\","
                + "\"alivePersonCount\":\"2\",\"diePersonCount\":\"1\",\"registerPersonCount\":\"1\","
                + "\"manRate\":\"67\",\"womanRate\":\"33\"}}");
        server.seed("PUT", INFO_PATH, "{}");
        ClanInfoActivity activity = openClanInfo();
        waitFor(() -> !text(activity, R.id.tv_claninfo_name_show).isEmpty());
        assertEquals(1, server.requests(INFO_PATH).size());
        assertEquals("B1", server.last(INFO_PATH).param("clanBranchId"));

        assertEquals("陇西李氏", text(activity, R.id.tv_claninfo_name_show));
        assertEquals("甘肃省陇西县", text(activity, R.id.tv_claninfo_address_show));
        assertEquals("陇西堂", text(activity, R.id.tv_claninfo_holl_name_show));
        assertEquals("李大", text(activity, R.id.tv_claninfo_create_show));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_claninfo_show).getVisibility());

        click(activity.findViewById(R.id.tv_save));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_claninfo_edit).getVisibility());
        ((EditText) activity.findViewById(R.id.et_claninfo_holl_name_edit)).setText("敦煌堂");
        click(activity.findViewById(R.id.tv_claninfo_address_edit));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(SelectDistrictClanInfoActivity.class.getName(), picker.getComponent().getClassName());
        Bundle region = new Bundle();
        region.putString("regionName", "甘肃省敦煌市");
        region.putString("regionId", "620982");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectDistrict", region));
        assertEquals("甘肃省敦煌市", text(activity, R.id.tv_claninfo_address_edit));

        click(activity.findViewById(R.id.tv_save));
        waitFor(() -> firstPut() != null);
        AppServer.Request put = firstPut();
        assertNotNull(put);
        JSONObject body = new JSONObject(put.body);
        assertEquals("敦煌堂", body.getString("hollName"));
        assertEquals("620982", body.getString("regionId"));
        assertEquals("B1", body.getString("clanBranchesId"));
        assertFalse(body.has("ancestorName"));
        assertFalse(body.has("customBranchName"));
        // After the save the record is loaded again and shown in view mode.
        waitFor(() -> activity.findViewById(R.id.ll_claninfo_show).getVisibility() == View.VISIBLE);
        assertEquals(3, server.requests(INFO_PATH).size());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirstAndSendsNothing() throws Exception {
        server.seed("GET", INFO_PATH, "{\"clanBranchesId\":\"B1\",\"treeCode\":\"T1\",\"isLost\":\"1\","
                + "\"customBranchName\":\"陇西李氏\",\"hollName\":\"陇西堂\",\"updatePermission\":true}");
        ClanInfoActivity activity = openClanInfo();
        waitFor(() -> !text(activity, R.id.tv_claninfo_name_show).isEmpty());
        assertEquals(1, server.requests(INFO_PATH).size());
        click(activity.findViewById(R.id.tv_save));
        // No ancestor in this record: the edit form's boxes still say what goes in them.
        TestSession.assertBoxesSayWhatGoesIn(activity.getWindow().getDecorView());
        ((EditText) activity.findViewById(R.id.et_claninfo_holl_name_edit)).setText("敦煌堂");

        click(activity.findViewById(R.id.back));
        assertFalse(activity.isFinishing());
        android.widget.PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(ask);
        assertEquals(activity.getString(R.string.your_clan_data_is_not_save_are_you_sure_leave),
                ((TextView) ask.getContentView().findViewById(R.id.tv_tip_two_button_content)).getText().toString());
        click(ask.getContentView().findViewById(R.id.tv_tip_two_button_sure));
        assertTrue(activity.isFinishing());
        assertEquals(5, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isUpdate", true));
        assertEquals(1, server.requests(INFO_PATH).size());
    }

    private AppServer.Request firstPut() {
        for (AppServer.Request r : server.requests(INFO_PATH)) {
            if ("PUT".equals(r.method)) {
                return r;
            }
        }
        return null;
    }
}
