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
import static testsupport.TestSession.awaitRequests;
import static testsupport.TestSession.settle;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.app.alronor.R;
import com.common.widght.wheelview.WheelView;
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

import stubserver.AppServer;
import testsupport.ClanTreeTaps;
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
        server = ClanTreeTaps.treeSession();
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

    /**
     * The tree opens on the user's node (李二) with a menu shown as a hint (first launches); a tap
     * outside the menu's items closes it, a tap on the node opens it again, and its 子女 item opens
     * the add-person screen.
     */
    private AddPersonActivity openAddChild() {
        seedClanTree(server);
        MainActivity main = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        FamilyTreeView tree = treeShown(main);
        openMenuOf(server, tree, "P0001");
        tapAt(tree, menuItemAt(tree, main.getString(R.string.menu_child)));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AddPersonActivity.class.getName(), intent.getComponent().getClassName());
        return screens.open(AddPersonActivity.class, intent);
    }

    @Test
    public void emptyNamesAreRefusedAndAChildIsSentUnderTheNode() throws Exception {
        server.seed("POST", ADD_PATH, "{\"clanPersonCode\":\"P9\"}");
        AddPersonActivity activity = openAddChild();
        assertEquals("child", activity.getIntent().getStringExtra("type"));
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

    /** The birthday's day 30, picked on the wheels, stays the 30th when the year is turned afterwards. */
    @Test
    public void aPickedDay30StaysWhenTheYearTurns() throws Exception {
        AddPersonActivity activity = openAddChild();

        click(activity.findViewById(R.id.tv_add_person_birthday));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = picker.getContentView();
        // The wheels open on 1970-01-01: the day wheel is turned to 30, then the year to 1971.
        drag(content.findViewById(R.id.wv_day), 29);
        drag(content.findViewById(R.id.wv_year2), 71);
        click(content.findViewById(R.id.tv_select_calendar_sure));

        assertEquals("1971-01-30", ((TextView) activity.findViewById(R.id.tv_add_person_birthday)).getText().toString());
    }

    /** A finger drags the wheel upwards, a few pixels at a time, until it shows the item at index. */
    private static void drag(WheelView wheel, int index) {
        TestSession.onScreen(wheel);
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i < 100000 && wheel.getCurrentItem() < index; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, x, y - 5 * i, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(index, wheel.getCurrentItem());
    }
}
