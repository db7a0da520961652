package com.milario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ClanTreeTaps.seedClanTree;
import static testsupport.TestSession.layout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.bribevel.systemshare.activity.AppSharedActivity;
import com.milario.activity.ClanBranchDirectoryActivity;
import com.milario.activity.ClanFamousPersonActivity;
import com.milario.activity.MainActivity;
import com.milario.activity.MoreClanActivity;
import com.milario.activity.NewGuidanceActivity;
import com.milario.activity.PaymentAddPersonCostActivity;
import com.milario.activity.ShowSettingActivity;
import com.milario.activity.TreeMenuActivity;
import com.milario.activity.TreeNodeSearchActivity;
import com.tree.surfaceview.FamilyTreeView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import app.chat.AppPrefs;
import app.db.ZupuDao;
import stubserver.AppServer;
import testsupport.ClanTreeTaps;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * The family tree tab of the main screen: the user's clan tree (three generations) is asked from
 * the server, drawn on the canvas and kept in the local tree database; the bar's search opens the
 * node search, its "more" opens the tree menu, and the menu's display settings item opens the
 * display settings. The drawn tab is kept as target/family_tree.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyTreeViewJobTest {

    static {
        AppServer.start();
    }

    private static final String TREE_INFO_PATH = "/rest/v1.0/clan-trees/clan-tree-info";
    private static final String TREE_PATH = "/rest/v1.0/clan-trees/persons";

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

    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void theClanTreeIsDrawnStoredSearchedAndItsMenuOpensTheDisplaySettings() throws Exception {
        seedClanTree(server);
        ActivityController<MainActivity> controller = screens.track(Robolectric.buildActivity(MainActivity.class).create());
        MainActivity activity = controller.get();
        // The screen has its size before the server's answer arrives, as on a device.
        layout(activity.getWindow().getDecorView());
        controller.start().postCreate(null).resume().visible();
        settle(30);

        // The tree of the clan the server names for the user is asked for and drawn.
        assertNotNull(server.last(TREE_INFO_PATH));
        JSONObject request = new JSONObject(server.last(TREE_PATH).body);
        assertEquals("P0001", request.getString("queryPersonCode"));
        assertEquals("B1", request.getString("clanBranchId"));
        FamilyTreeView tree = activity.findViewById(R.id.ftv);
        assertNotNull(tree);
        assertEquals("P0001", tree.currentCode);
        String stored = new ZupuDao().getTreeJson("P0001");
        assertNotNull(stored);
        assertTrue(stored.contains("李小二"));

        View root = activity.getWindow().getDecorView();
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/family_tree.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The bar's search and "more" buttons show and can be tapped.
        for (int id : new int[]{R.id.zb_family_tree1_search, R.id.zb_family_tree1_more}) {
            View button = activity.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        }

        // Search a node. The search screen covers the main screen, which Android pauses: that
        // parks the tree's draw loop, whose real-time redraws idle() would otherwise chase.
        activity.findViewById(R.id.zb_family_tree1_search).performClick();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertNotNull(search);
        assertEquals(TreeNodeSearchActivity.class.getName(), search.getComponent().getClassName());

        // The tree's "more" menu, then its display settings item.
        ClickState.reset();
        activity.findViewById(R.id.zb_family_tree1_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertNotNull(more);
        assertEquals(TreeMenuActivity.class.getName(), more.getComponent().getClassName());
        TreeMenuActivity menu = Robolectric.buildActivity(TreeMenuActivity.class, more).setup().get();
        layout(menu.getWindow().getDecorView());
        RecyclerView groups = menu.findViewById(R.id.rv);
        RecyclerView settings = groups.getChildAt(0).findViewById(R.id.sub_menu_list);
        layout(menu.getWindow().getDecorView());
        View showSetting = settings.getChildAt(2);
        assertTrue(showsText(showSetting, "宗族展示设置"));
        showSetting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent display = shadowOf(activity).getNextStartedActivity();
        assertNotNull(display);
        assertEquals(ShowSettingActivity.class.getName(), display.getComponent().getClassName());
        assertTrue(display.getBooleanExtra("current_show", false));
        ShowSettingActivity settingScreen = Robolectric.buildActivity(ShowSettingActivity.class, display).setup().get();
        assertEquals(View.VISIBLE, settingScreen.findViewById(R.id.ll_generation_show_type).getVisibility());
    }

    /**
     * A clan that charges both fees: the tree's "more" menu offers both, each opening its fee list,
     * and its branch directory entry shows the clan's branch tree.
     */
    @Test
    public void theMoreMenuOffersBothFeesAndTheBranchDirectory() throws Exception {
        seedClanTree(server, ",\"orgOpenClanFee\":true,\"isPayOpenClanFee\":true");
        // The clan tree code LoginFlow keeps from the login's clan-tree-admins answer.
        AppPrefs.setClanTreeCode(TestSession.TREE_CODE);
        server.seed("GET", "/rest/v1.0/edit-clan-pedigree/clan-tree/" + TestSession.TREE_CODE + "/ancestral-branch-tree",
                "[{\"ancestralBranchId\":\"A1\",\"ancestralBranchName\":\"陇西堂\",\"migratoryLand\":\"\","
                + "\"clanPersonCode\":\"P1\",\"childNum\":0,\"parentId\":\"\",\"isSelf\":\"1\",\"clanBranchId\":\"B1\"}]");
        ActivityController<MainActivity> controller = screens.track(Robolectric.buildActivity(MainActivity.class).create());
        MainActivity activity = controller.get();
        layout(activity.getWindow().getDecorView());
        controller.start().postCreate(null).resume().visible();
        settle(30);
        activity.findViewById(R.id.zb_family_tree1_more).performClick();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        TreeMenuActivity menu = screens.open(TreeMenuActivity.class, shadowOf(activity).getNextStartedActivity());
        layout(menu.getWindow().getDecorView());
        RecyclerView groups = menu.findViewById(R.id.rv);
        layout(menu.getWindow().getDecorView());
        RecyclerView manage = groups.getChildAt(1).findViewById(R.id.sub_menu_list);
        String[][] fees = {{"开谱缴费", "06"}, {"入谱缴费", "07"}};
        for (String[] fee : fees) {
            childShowing(manage, fee[0]).performClick();
            Intent list = shadowOf(menu).getNextStartedActivity();
            assertEquals(PaymentAddPersonCostActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(fee[1], list.getStringExtra("type"));
        }

        // 分支目录: the tree screen opens the directory, which asks for the branches and draws them.
        RecyclerView settings = groups.getChildAt(0).findViewById(R.id.sub_menu_list);
        childShowing(settings, "分支目录").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClanBranchDirectoryActivity.class.getName(), open.getComponent().getClassName());
        ClanBranchDirectoryActivity directory = screens.open(ClanBranchDirectoryActivity.class, open);
        TestSession.waitFor(() -> directory.findViewById(R.id.branch_tree_main).isShown());
        layout(directory.getWindow().getDecorView());
        View branches = directory.findViewById(R.id.branch_tree_main);
        assertTrue(branches.isShown() && branches.getHeight() > 0);
    }

    /**
     * The tree tab's round button (bottom right): it opens upward into its five items, and each
     * item, tapped where it stands, opens its screen.
     */
    @Test
    public void eachItemOfTheRoundButtonOpensItsScreen() throws Exception {
        seedClanTree(server);
        MainActivity activity = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        settle(10);
        Class<?>[] opened = {NewGuidanceActivity.class, TreeNodeSearchActivity.class,
                ClanBranchDirectoryActivity.class, MoreClanActivity.class, AppSharedActivity.class};
        for (int i = 0; i < opened.length; i++) {
            Intent next = openRoundButtonItem(activity, i);
            assertNotNull(opened[i].getSimpleName(), next);
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
        }
    }

    /** The round button opened and its item tapped; the screen the item started. */
    private static Intent openRoundButtonItem(MainActivity activity, int item) throws InterruptedException {
        ViewGroup menu = activity.findViewById(R.id.sm_family_tree_fragment);
        // Items stand in front of the round button (the last child), the first one added last.
        TestSession.tap(menu.getChildAt(menu.getChildCount() - 1));
        settle(3);
        TestSession.tap(menu.getChildAt(item));
        settle(3);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A clan without famous persons, opened from 更多宗族, sends the user on to its branch directory.
     * The tree's own branch directory, opened after that, still hands the branch picked by its eye
     * back to the tree.
     */
    @Test
    public void theTreesBranchDirectoryHandsThePickBackAfterAClanWithoutFamousPersons() throws Exception {
        seedClanTree(server);
        AppPrefs.setClanTreeCode(TestSession.TREE_CODE);
        server.seed("GET", "/rest/v1.0/other-clans", "{\"list\":[{\"orgName\":\"赵郡李氏\",\"orgId\":\"O2\","
                + "\"clanTreeCode\":\"T2\",\"clanBranchesId\":\"B2\"}]}");
        server.seed("GET", "/rest/v1.0/other-clans/famous-persons", "{\"totalPage\":\"1\",\"list\":[]}");
        server.seed("GET", "/rest/v1.0/edit-clan-pedigree/clan-tree/" + TestSession.TREE_CODE + "/ancestral-branch-tree",
                "[{\"ancestralBranchId\":\"A1\",\"ancestralBranchName\":\"陇西堂\",\"clanPersonCode\":\"P1\","
                + "\"childNum\":0,\"parentId\":\"\",\"isSelf\":\"1\",\"clanBranchId\":\"B1\"}]");
        MainActivity main = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        settle(10);
        MoreClanActivity clans = screens.open(MoreClanActivity.class, openRoundButtonItem(main, 3));
        RecyclerView clanRows = clans.findViewById(R.id.rv_more_clan);
        TestSession.waitFor(() -> clanRows.getAdapter().getItemCount() == 1);
        layout(clans.getWindow().getDecorView());
        TestSession.tap(clanRows.getChildAt(0));
        ClanFamousPersonActivity persons = screens.open(ClanFamousPersonActivity.class, shadowOf(clans).getNextStartedActivity());
        TestSession.waitFor(() -> shadowOf(persons).peekNextStartedActivity() != null);
        assertEquals(ClanBranchDirectoryActivity.class.getName(),
                shadowOf(persons).getNextStartedActivity().getComponent().getClassName());

        ClanBranchDirectoryActivity directory = screens.open(ClanBranchDirectoryActivity.class, openRoundButtonItem(main, 2));
        View branches = directory.findViewById(R.id.branch_tree_main);
        TestSession.waitFor(branches::isShown);
        layout(directory.getWindow().getDecorView());
        // The eye at the right end of the first branch's row.
        ClanTreeTaps.tapAt(branches, new float[]{branches.getWidth() - 20, directory.getResources().getDimension(R.dimen.forty)});
        TestSession.waitFor(directory::isFinishing);
        assertNull(shadowOf(directory).getNextStartedActivity());
        assertEquals(3, shadowOf(directory).getResultCode());
        assertEquals("branch", shadowOf(directory).getResultIntent().getStringExtra("flag"));
    }

    /**
     * The tree loads its people's portraits one after another. A portrait that fails to load (its
     * link gives no picture) does not stop the others: every person's portrait is asked for.
     */
    @Test
    public void aPortraitThatFailsToLoadDoesNotStopTheOthers() throws Exception {
        String avatar = server.url() + "/avatar/";
        String codeDetail = "{\"template\":[\"personCode\",\"personName\",\"gender\",\"generation\",\"type\",\"isLive\","
                + "\"thumbnailUrlSmall\"],\"values\":["
                + "[\"P1\",\"李大\",\"1\",\"1\",\"1\",\"0\",\"" + avatar + "P1.png\"],"
                + "[\"P0001\",\"李二\",\"1\",\"2\",\"1\",\"1\",\"" + avatar + "P0001.png\"],"
                + "[\"P3\",\"李三\",\"2\",\"2\",\"1\",\"1\",\"" + avatar + "P3.png\"],"
                + "[\"P4\",\"李小二\",\"1\",\"3\",\"1\",\"1\",\"" + avatar + "P4.png\"]]}";
        seedClanTree(server, "", codeDetail);
        screens.track(Robolectric.buildActivity(MainActivity.class).setup());
        settle(10);

        // The server answers every link with JSON, no picture, so each portrait fails to load.
        for (String code : new String[]{"P1", "P0001", "P3", "P4"}) {
            TestSession.waitFor(() -> server.last("/avatar/" + code + ".png") != null);
            assertNotNull(code, server.last("/avatar/" + code + ".png"));
        }
    }

    /**
     * Two fingers spread apart on the user's node zoom the tree in around them: the node stays
     * under the fingers while it grows.
     */
    @Test
    public void aPinchZoomsTheTreeAroundTheFingers() throws Exception {
        seedClanTree(server);
        MainActivity main = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        FamilyTreeView tree = ClanTreeTaps.treeShown(main);
        float[] before = ClanTreeTaps.personAt(tree, TestSession.PERSON_CODE);
        float scale = ((Matrix) ClanTreeTaps.state(tree, "matrix")).mapRadius(1f);

        int[] at = new int[2];
        tree.getLocationOnScreen(at);
        float x = at[0] + before[0];
        float y = at[1] + before[1];
        View window = tree.getRootView();
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        for (int i = 0; i < 2; i++) {
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        window.dispatchTouchEvent(pinchEvent(down, 0, MotionEvent.ACTION_DOWN, 1, fingers, x, y, 280));
        window.dispatchTouchEvent(pinchEvent(down, 10, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, x, y, 280));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(pinchEvent(down, 10 + 16 * step, MotionEvent.ACTION_MOVE, 2, fingers, x, y, 280 + 14 * step));
        }
        window.dispatchTouchEvent(pinchEvent(down, 200, MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, x, y, 420));
        window.dispatchTouchEvent(pinchEvent(down, 210, MotionEvent.ACTION_UP, 1, fingers, x, y, 420));
        shadowOf(Looper.getMainLooper()).idle();

        float[] after = ClanTreeTaps.personAt(tree, TestSession.PERSON_CODE);
        assertTrue("zoomed in", ((Matrix) ClanTreeTaps.state(tree, "matrix")).mapRadius(1f) > scale * 1.2f);
        assertEquals("the node stays under the fingers (x)", before[0], after[0], 2f);
        assertEquals("the node stays under the fingers (y)", before[1], after[1], 2f);
    }

    /** A pinch event: count fingers (the first at x - half, the second at x + half) on the row y. */
    private static MotionEvent pinchEvent(long down, long after, int action, int count,
                                          MotionEvent.PointerProperties[] fingers, float x, float y, float half) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x - half : x + half;
            coords[i].y = y;
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        return MotionEvent.obtain(down, down + after, action, count, fingers, coords, 0, 0, 1f, 1f, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private static View childShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Leaving the main screen pauses the clan tree's draw loop; coming back starts it again. */
    @Test
    public void theTreeDrawsAgainWhenTheMainScreenComesBack() throws Exception {
        seedClanTree(server);
        Set<Thread> earlier = drawThreads();
        ActivityController<MainActivity> controller = screens.track(Robolectric.buildActivity(MainActivity.class).setup());
        settle(3);
        Set<Thread> mine = drawThreads();
        mine.removeAll(earlier);
        assertEquals(1, mine.size());
        Thread draw = mine.iterator().next();

        controller.pause();
        assertTrue("paused", waitForState(draw, true));
        controller.resume();
        assertTrue("drawing again", waitForState(draw, false));
    }

    private static Set<Thread> drawThreads() {
        Set<Thread> found = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("C_drawThread") && t.isAlive()) {
                found.add(t);
            }
        }
        return found;
    }

    /** Waits until the loop thread is parked in its pause (true) or running its ticks (false). */
    private static boolean waitForState(Thread thread, boolean parked) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if ((thread.getState() == Thread.State.WAITING) == parked) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
