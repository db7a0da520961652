package testsupport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;

import com.alronor.app.alronor.R;
import com.milario.activity.MainActivity;
import com.milario.domain.PersonListBean;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClanState;
import com.tree.surfaceview.FamilyTreeView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import stubserver.AppServer;

/**
 * A finger on the clan tree: the tree (FamilyTreeView) draws its people and its node menu on a
 * canvas, with no view per person, so where each is drawn is read from the view's own layout
 * (generationMap, matrix, menuAreaList) and a tap there is a down/up pair sent through the window.
 */
public final class ClanTreeTaps {

    private ClanTreeTaps() {
    }

    /**
     * A logged-in user's session, as the tree tests begin: a fresh stand-in server, the agreement
     * accepted, the account saved and its selected persons read.
     */
    public static AppServer treeSession() {
        AppServer server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClanDataHelper.loadSelectedPersons(RuntimeEnvironment.getApplication());
        // A refresh an earlier test's screen asked for (a static, one per process) is not this run's.
        ClanState.counter = 0;
        return server;
    }

    /** The user's clan tree, three generations: 李大 (P1); 李二 (P0001, the user), 李三 (P3); 李小二 (P4). */
    public static void seedClanTree(AppServer server) {
        seedClanTree(server, "");
    }

    /** headExtra: more fields of the tree head, each starting with a comma. */
    public static void seedClanTree(AppServer server, String headExtra) {
        seedClanTree(server, headExtra, "{\"template\":[\"personCode\",\"personName\",\"gender\",\"generation\",\"type\",\"isLive\"],"
                + "\"values\":[[\"P1\",\"李大\",\"1\",\"1\",\"1\",\"0\"],[\"P0001\",\"李二\",\"1\",\"2\",\"1\",\"1\"],"
                + "[\"P3\",\"李三\",\"2\",\"2\",\"1\",\"1\"],[\"P4\",\"李小二\",\"1\",\"3\",\"1\",\"1\"]]}");
    }

    /** codeDetail: the four people's details (codeDetail_zip), for a test that needs more of them. */
    public static void seedClanTree(AppServer server, String headExtra, String codeDetail) {
        String codeGen = "{\"template\":[\"personCode\",\"generation\",\"child\",\"hasChild\",\"fatherCode\",\"type\","
                + "\"mate\",\"pedigree\",\"personName\",\"hasFather\"],\"values\":["
                + "[\"P1\",\"1\",\"P0001,P3\",\"1\",\"\",\"1\",\"\",\"\",\"李大\",\"0\"],"
                + "[\"P0001\",\"2\",\"P4\",\"1\",\"P1\",\"1\",\"\",\"\",\"李二\",\"1\"],"
                + "[\"P3\",\"2\",\"\",\"0\",\"P1\",\"1\",\"\",\"\",\"李三\",\"1\"],"
                + "[\"P4\",\"3\",\"\",\"0\",\"P0001\",\"1\",\"\",\"\",\"李小二\",\"1\"]]}";
        server.seed("GET", "/rest/v1.0/clan-trees/clan-tree-info", "[{\"clanPersonCode\":\"P0001\",\"clanBranchId\":\"B1\","
                + "\"clanBranchName\":\"陇西李氏\"}]");
        server.seed("POST", "/rest/v1.0/clan-trees/persons", "{\"resMap\":{\"head\":{\"clanPersonCode\":\"P0001\","
                + "\"queryPersonCode\":\"P0001\",\"clanBranchName\":\"陇西李氏\",\"orgName\":\"陇西李氏宗亲会\"" + headExtra + "},"
                + "\"codeGen_zip\":" + codeGen + ",\"codeDetail_zip\":" + codeDetail + "}}");
    }

    /**
     * The main screen's clan tree (ftv) as a new user first sees it: the first run's guide closed by
     * its 我知道了, the tree drawn and still, and the hint menu (first launches) open on the user's node.
     */
    public static FamilyTreeView treeShown(MainActivity main) {
        TestSession.tap(main.findViewById(R.id.iv_know));
        FamilyTreeView tree = main.findViewById(R.id.ftv);
        TestSession.waitFor(() -> treeAtRest(tree));
        assertTrue(tree.showMenu);
        return tree;
    }

    /**
     * The person's node menu opened by finger on the tree as treeShown leaves it: a tap on the user's
     * node closes the hint menu; another person is tapped once (the tree is asked for around them:
     * the same tree, headed by them) and then, as the user's node, again for the menu.
     */
    public static void openMenuOf(AppServer server, FamilyTreeView tree, String code) {
        tapAt(tree, personAt(tree, TestSession.PERSON_CODE));
        assertFalse(tree.showMenu);
        if (!TestSession.PERSON_CODE.equals(code)) {
            seedClanTree(server, ",\"clanPersonCode\":\"" + code + "\"");
            tapAt(tree, personAt(tree, code));
            TestSession.waitFor(() -> treeAtRest(tree));
        }
        tapAt(tree, personAt(tree, code));
        TestSession.waitFor(() -> treeAtRest(tree));
        assertTrue(tree.showMenu);
    }

    /** A field of the tree view (or of a part it holds): the geometry and state it computed itself. */
    @SuppressWarnings("unchecked")
    public static <T> T state(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The tree is drawn and still: loaded, no tree request outstanding (its answer redraws the tree),
     * its slide and scroll animations over, and its menu not turning over (the menu's first turn, run
     * once it is made, ends on its other page).
     */
    public static boolean treeAtRest(FamilyTreeView tree) {
        return state(tree, "generationMap") != null && tree.isRequestReady() && !(boolean) state(tree, "isStepping")
                && !(boolean) state(tree, "isAnimating")
                && (boolean) state(state(state(tree, "menuHelper"), "refreshHandler"), "paused");
    }

    /**
     * The middle of the person's cell as the tree draws it: the layout's column (coordinateLeft,
     * nodeWidth wide) in the row of the person's generation (nodeHeight tall, verticalGap apart),
     * through the view's pan/zoom matrix.
     */
    public static float[] personAt(FamilyTreeView tree, String code) {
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
    public static float[] menuItemAt(FamilyTreeView tree, String label) {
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
    public static void tapAt(View view, float[] point) {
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
}
