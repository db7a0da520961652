package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ClanTreeTaps.personAt;
import static testsupport.ClanTreeTaps.seedClanTree;
import static testsupport.ClanTreeTaps.tapAt;
import static testsupport.ClanTreeTaps.treeShown;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.settle;
import static testsupport.TestSession.awaitRequests;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stubserver.AppServer;
import testsupport.ClanTreeTaps;
import testsupport.OpenedScreens;

/**
 * Finding roots in other places: on the main screen's tree, a tap on the find-root node drawn above
 * the tree's root runs the node menu's "FindRootOtherPlace" action (外地寻根), which asks the server
 * for candidate trees, lists them, and a tap opens the candidate's tree; the user's footprints list
 * the trees looked at before and open them the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindRootsJobTest {

    static {
        AppServer.start();
    }

    private static final String TRAILS_PATH = "/rest/v1.1/trails";
    private static final String MY_TRAILS_PATH = "/rest/v1.0/trails/my-trails";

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

    /** A finger pressed on the view's upper part and slid down by dy pixels, through the window. */
    private static void dragDown(View view, int dy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 4f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        down.recycle();
        for (int step = 1; step <= 10; step++) {
            MotionEvent move = MotionEvent.obtain(now, now + step * 16, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0);
            window.dispatchTouchEvent(move);
            move.recycle();
        }
        MotionEvent up = MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y + dy, 0);
        window.dispatchTouchEvent(up);
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void otherPlaceCandidatesAreListedAndATapOpensTheirTree() throws Exception {
        server.seed("GET", TRAILS_PATH, "{\"isTrails\":true,\"rootList\":["
                + "{\"clanBranchName\":\"陇西李氏\",\"address\":\"甘肃省陇西县\",\"count\":\"120\","
                + "\"clanPersonCode\":\"R1\",\"clanBranchesId\":\"B1\",\"orgId\":\"O1\"},"
                + "{\"clanBranchName\":\"赵郡李氏\",\"address\":\"河北省赵县\",\"count\":\"80\","
                + "\"clanPersonCode\":\"R2\",\"clanBranchesId\":\"B2\",\"orgId\":\"O2\"}]}");
        seedClanTree(server);
        // The user's tree as seedClanTree has it, topped by the find-root node (code findRoot,
        // findRootType 0) above its root 李大, the head's rootClanPersonCode.
        server.seed("POST", "/rest/v1.0/clan-trees/persons", "{\"resMap\":{\"head\":{\"clanPersonCode\":\"P0001\","
                + "\"queryPersonCode\":\"P0001\",\"clanBranchName\":\"陇西李氏\",\"rootClanPersonCode\":\"P1\"},"
                + "\"codeGen_zip\":{\"template\":[\"personCode\",\"generation\",\"child\",\"hasChild\",\"fatherCode\",\"type\","
                + "\"mate\",\"pedigree\",\"personName\",\"hasFather\"],\"values\":["
                + "[\"findRoot\",\"1\",\"P1\",\"1\",\"\",\"1\",\"\",\"\",\"寻根\",\"0\"],"
                + "[\"P1\",\"2\",\"P0001\",\"1\",\"findRoot\",\"1\",\"\",\"\",\"李大\",\"1\"],"
                + "[\"P0001\",\"3\",\"\",\"0\",\"P1\",\"1\",\"\",\"\",\"李二\",\"1\"]]},"
                + "\"codeDetail_zip\":{\"template\":[\"personCode\",\"personName\",\"gender\",\"generation\",\"type\",\"isLive\",\"findRootType\"],"
                + "\"values\":[[\"findRoot\",\"寻根\",\"1\",\"1\",\"1\",\"1\",\"0\"],[\"P1\",\"李大\",\"1\",\"2\",\"1\",\"0\",\"\"],"
                + "[\"P0001\",\"李二\",\"1\",\"3\",\"1\",\"1\",\"\"]]}}}");
        MainActivity main = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        FamilyTreeView tree = treeShown(main);

        // The tree opens on the user's node (李二) with a menu shown as a hint (first launches); a
        // finger pulling the tree down closes it and brings the find-root node above 李大 on screen.
        dragDown(tree, 700);
        assertFalse(tree.showMenu);
        tapAt(tree, personAt(tree, "findRoot"));

        assertEquals(1, awaitRequests(server, TRAILS_PATH, 1));
        assertEquals("P1", server.last(TRAILS_PATH).param("rootClanPersonCode"));
        settle();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertNotNull(listIntent);
        assertEquals(FindRootNationwideActivity.class.getName(), listIntent.getComponent().getClassName());

        FindRootNationwideActivity list = screens.open(FindRootNationwideActivity.class, listIntent);
        // The search animation runs before the candidates are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        RecyclerView rows = list.findViewById(R.id.rv_find_root);
        layout(list.getWindow().getDecorView());
        // Robolectric caps the search view's endless animator, so its "search complete" callback
        // may come once more than on a device; the candidates then show again below.
        assertTrue(rows.getAdapter().getItemCount() >= 2);
        View first = rows.getChildAt(0);
        assertEquals("赵郡李氏", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_root_clan_name)).getText().toString());
        assertEquals("陇西李氏", ((TextView) first.findViewById(R.id.tv_root_clan_name)).getText().toString());
        assertEquals("甘肃省陇西县", ((TextView) first.findViewById(R.id.tv_root_address)).getText().toString());

        rows.getChildAt(1).performClick();
        Intent look = shadowOf(list).getNextStartedActivity();
        assertNotNull(look);
        assertEquals(FindRootNationWideLookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("R2", look.getStringExtra("personCode"));
        assertEquals("B2", look.getStringExtra("clanBranchId"));
        assertEquals(1, look.getIntExtra("position", -1));
    }

    @Test
    public void footprintsListTheTreesLookedAtAndOpenThem() throws Exception {
        server.seed("GET", MY_TRAILS_PATH, "[{\"personName\":\"李一\",\"clanBranchName\":\"陇西李氏\","
                + "\"address\":\"甘肃省陇西县\",\"clanPersonCode\":\"R1\",\"clanBranchesId\":\"B1\"},"
                + "{\"personName\":\"李二\",\"clanBranchName\":\"赵郡李氏\",\"address\":\"河北省赵县\","
                + "\"clanPersonCode\":\"R2\",\"clanBranchesId\":\"B2\"}]");
        RootsFootPrintActivity prints = Robolectric.buildActivity(RootsFootPrintActivity.class).setup().get();
        assertEquals(1, awaitRequests(server, MY_TRAILS_PATH, 1));
        settle();
        layout(prints.getWindow().getDecorView());

        RecyclerView rows = prints.findViewById(R.id.recycleView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, prints.findViewById(R.id.rl_no_content).getVisibility());
        // The latest footprint comes first.
        View first = rows.getChildAt(0);
        assertEquals("李二", ((TextView) first.findViewById(R.id.tv_root_print_name)).getText().toString());

        first.performClick();
        Intent look = shadowOf(prints).getNextStartedActivity();
        assertNotNull(look);
        assertEquals(FindRootNationWideLookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("R2", look.getStringExtra("personCode"));
        assertEquals("B2", look.getStringExtra("clanBranchId"));
        assertEquals("rootsFootPrint", look.getStringExtra("source"));
    }
}
