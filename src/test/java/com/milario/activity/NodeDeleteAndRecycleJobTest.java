package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.settle;
import static testsupport.TestSession.awaitRequests;
import static testsupport.ClanTreeTaps.menuItemAt;
import static testsupport.ClanTreeTaps.openMenuOf;
import static testsupport.ClanTreeTaps.seedClanTree;
import static testsupport.ClanTreeTaps.tapAt;
import static testsupport.ClanTreeTaps.treeShown;
import static testsupport.ClanTreeTaps.treeAtRest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.pedigree.ClanActionHandler;
import stubserver.AppServer;
import testsupport.ClanTreeTaps;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Deleting a node from the tree node menu (confirm, the server's pre-check, then the delete),
 * bringing a deleted person back from the recycle bin, and auditing a changed record.
 */
@RunWith(RobolectricTestRunner.class)
public class NodeDeleteAndRecycleJobTest {

    static {
        AppServer.start();
    }

    private static final String PRE_CHECK_PATH = "/rest/v1.0/clan-persons/sync-delete/P3";
    private static final String DELETE_PATH = "/rest/v1.1/clan-persons/P3";
    private static final String RECYCLE_PATH = "/rest/v1.0/clan-persons/recycle-person";
    private static final String TREE_PATH = "/rest/v1.0/clan-trees/persons";
    private static final String RESTORE_PATH = "/rest/v1.0/clan-persons/recovery/P3";

    private AppServer server;

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        server = ClanTreeTaps.treeSession();
    }

    /** A tap, then the main looper runs what it posted. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aConfirmedDeleteIsCheckedThenSent() throws Exception {
        server.seed("POST", PRE_CHECK_PATH, "{\"syncDelete\":\"0\",\"syncDeleteContent\":\"\"}");
        server.seed("DELETE", DELETE_PATH, "{\"clanBranchesId\":\"B1\",\"content\":\"\"}");
        seedClanTree(server);
        MainActivity host = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        FamilyTreeView tree = treeShown(host);

        // The hint menu is open on the user's node; a tap on it closes the menu, then 李三 is
        // tapped (the tree loads around her) and tapped again to open her menu.
        openMenuOf(server, tree, "P3");
        // 删除 is on the menu's second page, turned to by 更多.
        tapAt(tree, menuItemAt(tree, host.getString(R.string.menu_more)));
        TestSession.waitFor(() -> treeAtRest(tree));
        tapAt(tree, menuItemAt(tree, host.getString(R.string.menu_delete)));
        PopupWindow confirm = latestPopup();
        assertNotNull(confirm);
        TextView message = confirm.getContentView().findViewById(R.id.tv_tip_two_button_content);
        assertEquals(String.format(host.getString(R.string.are_yout_sure_delete_member), "李三"),
                message.getText().toString());
        assertEquals(0, server.requests(PRE_CHECK_PATH).size());

        click(confirm.getContentView().findViewById(R.id.tv_tip_two_button_sure));
        assertEquals(1, awaitRequests(server, PRE_CHECK_PATH, 1));
        assertEquals("1", new JSONObject(server.last(PRE_CHECK_PATH).body).getString("nodeType"));
        assertEquals(1, awaitRequests(server, DELETE_PATH, 1));
        AppServer.Request delete = server.last(DELETE_PATH);
        assertEquals("DELETE", delete.method);
        assertEquals("1", new JSONObject(delete.body).getString("isSyncDelete"));
        // The delete marks her for a reload, and the tree asks again, around her father 李大.
        assertEquals(3, awaitRequests(server, TREE_PATH, 3));
        assertEquals("P1", new JSONObject(server.last(TREE_PATH).body).getString("queryPersonCode"));
    }

    @Test
    public void aNodeWithChildrenOnMenuType20IsRefusedWithTheCodesMessage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindow before = latestPopup();
        Bundle node = new Bundle();
        node.putString("personCode", "P3");
        node.putString("personName", "李三");
        node.putString("child", "P4");
        node.putString("MenuShowType", "20");
        node.putString("clickType", "1");

        new ClanActionHandler().handleAction(host, "Delete", 0, node);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(host.getString(R.string.this_node_with_child_can_not_delete),
                ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString());
        assertEquals(before, latestPopup());
        settle();
        assertEquals(0, server.requests(PRE_CHECK_PATH).size());
        assertEquals(0, server.requests(DELETE_PATH).size());
    }

    @Test
    public void aDeletedPersonIsListedInTheRecycleBinAndRestored() throws Exception {
        server.seed("GET", RECYCLE_PATH, "{\"count\":\"1\",\"totalPage\":\"1\",\"promptMsg\":\"删除的人员保留30天\","
                + "\"list\":[{\"clanPersonCode\":\"P3\",\"personName\":\"李三\",\"nodeType\":\"1\",\"mate\":\"\","
                + "\"operateMsg\":\"李大删除了李三\",\"lastUpdateTime\":\"2026-12-01\",\"surplusDayMsg\":\"剩余15天\"}]}");
        // The recycle bin is the clan log's title entry (the tree menu's 宗族日志 opens the log).
        Intent logIntent = new Intent(RuntimeEnvironment.getApplication(), FamilyAndClanLogActivity.class).putExtra("type", "1");
        FamilyAndClanLogActivity log = Robolectric.buildActivity(FamilyAndClanLogActivity.class, logIntent).setup().get();
        settle();
        TextView entry = log.findViewById(R.id.tv_save);
        assertEquals("回收站", entry.getText().toString());
        click(entry);
        Intent recycle = shadowOf(log).getNextStartedActivity();
        assertEquals(ClanRecycleActivity.class.getName(), recycle.getComponent().getClassName());
        ClanRecycleActivity activity = Robolectric.buildActivity(ClanRecycleActivity.class, recycle).setup().get();
        assertEquals(1, awaitRequests(server, RECYCLE_PATH, 1));
        settle();
        View root = activity.getWindow().getDecorView();
        layout(root);

        assertEquals("删除的人员保留30天", ((TextView) activity.findViewById(R.id.clan_recycle_tip)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.rv_clan_recycle);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertNotNull(row);
        assertEquals("李大删除了李三", ((TextView) row.findViewById(R.id.recycle_content)).getText().toString());

        TextView restoreEntry = row.findViewById(R.id.recycle_restore);
        assertEquals("恢复", restoreEntry.getText().toString());
        TestSession.tap(restoreEntry);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, awaitRequests(server, RESTORE_PATH, 1));
        AppServer.Request restore = server.last(RESTORE_PATH);
        assertEquals("PUT", restore.method);
        assertEquals("P3", new JSONObject(new JSONObject(restore.body).getString("param")).getString("clanPersonCode"));
        settle();
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** The tree menu's 宗族数据变更: a changed record is listed, and its 审核 opens the audit of that change. */
    @Test
    public void aChangedRecordIsListedAndItsAuditOpens() throws Exception {
        server.seed("GET", "/rest/v1.1/clan-persons/audit-wait", "{\"totalPage\":1,\"list\":[{\"personName\":\"李三\","
                + "\"lastUpdateTime\":\"2026-12-01\",\"keyMd5\":\"K1\",\"clanTreeCode\":\"T1\",\"nodeType\":\"1\","
                + "\"clanPersonCode\":\"P3\",\"clanBranchesId\":\"B1\"}]}");
        ClanInfoChangeRecodeActivity activity = Robolectric.buildActivity(ClanInfoChangeRecodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClanInfoChangeRecodeActivity.class)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_info_change);
        TestSession.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        layout(activity.getWindow().getDecorView());
        TextView audit = rows.getChildAt(0).findViewById(R.id.tv_zupuinfoaudit);
        assertEquals("审核", audit.getText().toString());
        TestSession.tap(audit);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClanContentAuditActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("K1", open.getBundleExtra("auditBundle").getString("keyMd5"));
        assertEquals("P3", open.getBundleExtra("auditBundle").getString("clanPersonCode"));
    }
}
