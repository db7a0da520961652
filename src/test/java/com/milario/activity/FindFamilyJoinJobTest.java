package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ClanTreeTaps.menuItemAt;
import static testsupport.ClanTreeTaps.openMenuOf;
import static testsupport.ClanTreeTaps.seedClanTree;
import static testsupport.ClanTreeTaps.tapAt;
import static testsupport.ClanTreeTaps.treeShown;
import static testsupport.ClanTreeTaps.treeAtRest;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.awaitRequests;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.milario.util.ClanDataHelper;
import com.tree.surfaceview.FamilyTreeView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.chat.AppPrefs;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Finding one's family in the home region and joining it: on the main screen's tree, the user's
 * node menu's 本地寻根 (on the page its 更多 turns to) opens the search, the matches are listed
 * by generations in common, a group opens the candidates' trees one at a time, and "join" sends
 * the chosen candidate to the server. The candidate's drawn tree is kept as
 * target/find_family_tree.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindFamilyJoinJobTest {

    static {
        AppServer.start();
    }

    private static final String FIND_PATH = "/rest/v1.0/trails/login-region-clan";
    private static final String JOIN_TIP_PATH = "/rest/v1.0/trails/region-branch-admin-content";
    private static final String TREE_PATH = "/rest/v1.0/clan-trees/persons";
    private static final String JOIN_PATH = "/rest/v1.0/trails/add-clan";

    private AppServer server;

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        ClickState.reset();
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        AppPrefs.getInstance().setPersonName("李四");
        ClanDataHelper.loadSelectedPersons(RuntimeEnvironment.getApplication());
    }

    /** A tap, then the main looper runs what it posted. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void seedTree() {
        String codeGen = "{\"template\":[\"personCode\",\"generation\",\"child\",\"hasChild\",\"fatherCode\",\"type\","
                + "\"mate\",\"pedigree\",\"personName\",\"hasFather\"],\"values\":["
                + "[\"P1\",\"1\",\"P2,P3\",\"1\",\"\",\"1\",\"\",\"\",\"李大\",\"0\"],"
                + "[\"P2\",\"2\",\"P4\",\"1\",\"P1\",\"1\",\"\",\"\",\"李二\",\"1\"],"
                + "[\"P3\",\"2\",\"\",\"0\",\"P1\",\"1\",\"\",\"\",\"李三\",\"1\"],"
                + "[\"P4\",\"3\",\"\",\"0\",\"P2\",\"1\",\"\",\"\",\"李小二\",\"1\"]]}";
        String codeDetail = "{\"template\":[\"personCode\",\"personName\",\"gender\",\"generation\",\"type\",\"isLive\"],"
                + "\"values\":[[\"P1\",\"李大\",\"1\",\"1\",\"1\",\"0\"],[\"P2\",\"李二\",\"1\",\"2\",\"1\",\"1\"],"
                + "[\"P3\",\"李三\",\"2\",\"2\",\"1\",\"1\"],[\"P4\",\"李小二\",\"1\",\"3\",\"1\",\"1\"]]}";
        server.seed("POST", TREE_PATH, "{\"resMap\":{\"head\":{\"clanPersonCode\":\"P2\",\"queryPersonCode\":\"P2\","
                + "\"clanBranchName\":\"陇西李氏\",\"orgName\":\"陇西李氏宗亲会\"},"
                + "\"codeGen_zip\":" + codeGen + ",\"codeDetail_zip\":" + codeDetail + "}}");
    }

    @Test
    public void familiesFoundAreListedTheirTreeShownAndJoined() throws Exception {
        server.seed("GET", FIND_PATH, "{\"regionName\":\"甘肃省陇西县\",\"otherClanFlag\":\"0\","
                + "\"oneGenPersonList\":[{\"clanBranchesId\":\"B1\",\"clanPersonCode\":\"P2\",\"personName\":\"李二\"}],"
                + "\"twoGenPersonList\":[{\"clanBranchesId\":\"B2\",\"clanPersonCode\":\"Q2\",\"personName\":\"李贰\"},"
                + "{\"clanBranchesId\":\"B3\",\"clanPersonCode\":\"R2\",\"personName\":\"李两\"}]}");
        server.seed("GET", JOIN_TIP_PATH, "{\"joinFamilyContent\":\"加入后由本族管理员审核\"}");
        server.seed("POST", JOIN_PATH, "{\"clanPersonCode\":\"P9\",\"type\":\"1\"}");

        seedClanTree(server);
        MainActivity main = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        FamilyTreeView clanTree = treeShown(main);
        // The tree opens on the user's node with a menu shown as a hint; a tap on the node closes
        // it, another opens it again.
        openMenuOf(server, clanTree, "P0001");
        // 本地寻根 is on the menu's second page, turned to by its 更多.
        tapAt(clanTree, menuItemAt(clanTree, main.getString(R.string.menu_more)));
        TestSession.waitFor(() -> treeAtRest(clanTree));
        tapAt(clanTree, menuItemAt(clanTree, main.getString(R.string.menu_find_root_location)));
        Intent findIntent = shadowOf(main).getNextStartedActivity();
        assertNotNull(findIntent);
        assertEquals(FindFamilyActivity.class.getName(), findIntent.getComponent().getClassName());

        // The candidate's tree comes from the same path as the user's, which is drawn by now.
        seedTree();
        int treeRequests = server.requests(TREE_PATH).size();
        FindFamilyActivity find = Robolectric.buildActivity(FindFamilyActivity.class, findIntent).setup().get();
        assertEquals(1, awaitRequests(server, FIND_PATH, 1));
        awaitRequests(server, JOIN_TIP_PATH, 1);
        settle();
        layout(find.getWindow().getDecorView());
        RecyclerView rows = find.findViewById(R.id.rv_find_family);
        // A tip row, then one row per number of generations in common.
        assertEquals(3, rows.getAdapter().getItemCount());
        View oneGen = rows.getChildAt(1);
        assertEquals("一代相同", ((TextView) oneGen.findViewById(R.id.tv_title_generation)).getText().toString());
        assertEquals("共1个结果", ((TextView) oneGen.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("共2个结果", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_count)).getText().toString());

        click(oneGen);
        Intent treeIntent = shadowOf(find).getNextStartedActivity();
        assertNotNull(treeIntent);
        assertEquals(FindFamilyTreeActivity.class.getName(), treeIntent.getComponent().getClassName());
        assertEquals("加入后由本族管理员审核", treeIntent.getStringExtra("joinFamilyContent"));

        ActivityController<FindFamilyTreeActivity> controller =
                screens.track(Robolectric.buildActivity(FindFamilyTreeActivity.class, treeIntent).create());
        FindFamilyTreeActivity tree = controller.get();
        layout(tree.getWindow().getDecorView());
        controller.start().postCreate(null).resume().visible();
        assertEquals(treeRequests + 1, awaitRequests(server, TREE_PATH, treeRequests + 1));
        JSONObject treeRequest = new JSONObject(server.last(TREE_PATH).body);
        assertEquals("P2", treeRequest.getString("queryPersonCode"));
        assertEquals("B1", treeRequest.getString("clanBranchId"));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals("陇西李氏", ((TextView) tree.findViewById(R.id.tv_find_family_clan_name)).getText().toString());
        assertEquals("陇西李氏宗亲会", ((TextView) tree.findViewById(R.id.tv_find_family_org_name)).getText().toString());
        View root = tree.getWindow().getDecorView();
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/find_family_tree.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(tree.findViewById(R.id.tv_find_family_join));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(confirm);
        assertEquals("加入后由本族管理员审核", ((TextView) confirm.getContentView()
                .findViewById(R.id.tv_tip_two_button_content)).getText().toString());
        click(confirm.getContentView().findViewById(R.id.tv_tip_two_button_sure));
        assertEquals(1, awaitRequests(server, JOIN_PATH, 1));
        JSONObject join = new JSONObject(server.last(JOIN_PATH).body);
        assertEquals("B1", join.getString("clanBranchesId"));
        assertEquals("P2", join.getString("clanPersonCode"));
        assertEquals("李四", join.getString("personName"));
        settle();
        PopupWindow success = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String message = ((TextView) success.getContentView().findViewById(R.id.tv_pop_content_single_button))
                .getText().toString();
        assertTrue(message, message.startsWith(String.format(tree.getString(R.string.join_clan_success), "李四")));
    }
}
