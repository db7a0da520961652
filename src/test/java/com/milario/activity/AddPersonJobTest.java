package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.awaitRequests;
import static testsupport.TestSession.settle;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.app.alronor.R;
import com.milario.domain.PersonListBean;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClanState;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Adding a child from the tree node menu: on the main screen's tree, a tap on the user's node opens
 * the menu drawn around it, and its 子女 opens AddPersonActivity; saving with the names left empty shows the code's own messages and sends nothing; with both
 * names typed the new person goes to the server as a child of the node.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPersonJobTest {

    static {
        AppServer.start();
    }

    private static final String ADD_PATH = "/rest/v1.1/clan-persons";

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
        ClanDataHelper.loadSelectedPersons(RuntimeEnvironment.getApplication());
        // A refresh an earlier test's screen asked for (a static, one per process) is not this run's.
        ClanState.counter = 0;
    }

    /** The user's clan tree, three generations, as FamilyTreeViewJobTest seeds it; the user is 李二 (P0001). */
    private void seedClanTree() {
        String codeGen = "{\"template\":[\"personCode\",\"generation\",\"child\",\"hasChild\",\"fatherCode\",\"type\","
                + "\"mate\",\"pedigree\",\"personName\",\"hasFather\"],\"values\":["
                + "[\"P1\",\"1\",\"P0001,P3\",\"1\",\"\",\"1\",\"\",\"\",\"李大\",\"0\"],"
                + "[\"P0001\",\"2\",\"P4\",\"1\",\"P1\",\"1\",\"\",\"\",\"李二\",\"1\"],"
                + "[\"P3\",\"2\",\"\",\"0\",\"P1\",\"1\",\"\",\"\",\"李三\",\"1\"],"
                + "[\"P4\",\"3\",\"\",\"0\",\"P0001\",\"1\",\"\",\"\",\"李小二\",\"1\"]]}";
        String codeDetail = "{\"template\":[\"personCode\",\"personName\",\"gender\",\"generation\",\"type\",\"isLive\"],"
                + "\"values\":[[\"P1\",\"李大\",\"1\",\"1\",\"1\",\"0\"],[\"P0001\",\"李二\",\"1\",\"2\",\"1\",\"1\"],"
                + "[\"P3\",\"李三\",\"2\",\"2\",\"1\",\"1\"],[\"P4\",\"李小二\",\"1\",\"3\",\"1\",\"1\"]]}";
        server.seed("GET", "/rest/v1.0/clan-trees/clan-tree-info", "[{\"clanPersonCode\":\"P0001\",\"clanBranchId\":\"B1\","
                + "\"clanBranchName\":\"陇西李氏\"}]");
        server.seed("POST", "/rest/v1.0/clan-trees/persons", "{\"resMap\":{\"head\":{\"clanPersonCode\":\"P0001\","
                + "\"queryPersonCode\":\"P0001\",\"clanBranchName\":\"陇西李氏\",\"orgName\":\"陇西李氏宗亲会\"},"
                + "\"codeGen_zip\":" + codeGen + ",\"codeDetail_zip\":" + codeDetail + "}}");
    }

    /** A field of the tree view: the geometry and state it computed itself. */
    @SuppressWarnings("unchecked")
    private static <T> T state(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The tree is drawn and still: loaded, its slide and scroll animations over, and its menu not
     * turning over (the menu's first turn, run once it is made, ends on its other page).
     */
    private static boolean treeAtRest(FamilyTreeView tree) {
        return state(tree, "generationMap") != null && !(boolean) state(tree, "isStepping")
                && !(boolean) state(tree, "isAnimating")
                && (boolean) state(state(state(tree, "menuHelper"), "refreshHandler"), "paused");
    }

    /**
     * The middle of the person's cell as the tree draws it: the layout's column (coordinateLeft,
     * nodeWidth wide) in the row of the person's generation (nodeHeight tall, verticalGap apart),
     * through the view's pan/zoom matrix.
     */
    private static float[] personAt(FamilyTreeView tree, String code) {
        ArrayMap<Integer, List<PersonListBean>> rows = state(tree, "generationMap");
        float nodeWidth = state(tree, "nodeWidth");
        float nodeHeight = state(tree, "nodeHeight");
        int gap = state(tree, "verticalGap");
        for (int row = 0; row < rows.size(); row++) {
            for (PersonListBean person : rows.get(row + 1)) {
                if (person != null && code.equals(person.getPersonCode())) {
                    float[] point = {person.getCoordinateLeft() + nodeWidth / 2, row * (nodeHeight + gap) + nodeHeight / 2};
                    ((Matrix) state(tree, "matrix")).mapPoints(point);
                    return point;
                }
            }
        }
        throw new AssertionError("not on the tree: " + code);
    }

    /** The middle of the open node menu's item that shows the label, on its drawn circle (menuAreaList, bitmapWidth wide). */
    private static float[] menuItemAt(FamilyTreeView tree, String label) {
        String[] labels = state(state(tree, "menuHelper"), "menuTexts");
        List<float[]> areas = state(tree, "menuAreaList");
        float scale = ((Matrix) state(tree, "matrix")).mapRadius(1f);
        float half = (int) state(tree, "bitmapWidth") * scale / 2;
        for (int i = 0; i < labels.length; i++) {
            if (label.equals(labels[i])) {
                return new float[]{areas.get(i)[0] + half, areas.get(i)[1] + half};
            }
        }
        throw new AssertionError("no menu item " + label + " in " + Arrays.toString(labels));
    }

    /** A finger's tap on the screen where the view shows the point (view coordinates): down, then up, through the window. */
    private static void tapAt(View view, float[] point) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + point[0];
        float y = at[1] + point[1];
        TestSession.onScreen(view);
        assertTrue("off the view: " + x + "," + y,
                new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()).contains((int) x, (int) y));
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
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
        seedClanTree();
        MainActivity main = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The first run's guide covers the screen until its 我知道了 is tapped.
        TestSession.tap(main.findViewById(R.id.iv_know));
        FamilyTreeView tree = main.findViewById(R.id.ftv);
        TestSession.waitFor(() -> treeAtRest(tree));

        // The tree opens on the user's node (李二) with a menu shown as a hint (first launches);
        // a tap outside the menu's items closes it, a tap on the node opens it again.
        assertTrue(tree.showMenu);
        tapAt(tree, personAt(tree, "P0001"));
        assertFalse(tree.showMenu);
        tapAt(tree, personAt(tree, "P0001"));
        TestSession.waitFor(() -> treeAtRest(tree));
        assertTrue(tree.showMenu);
        tapAt(tree, menuItemAt(tree, main.getString(R.string.menu_child)));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AddPersonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("child", intent.getStringExtra("type"));
        AddPersonActivity activity = screens.open(AddPersonActivity.class, intent);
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
