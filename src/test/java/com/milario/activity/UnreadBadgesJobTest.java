package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.awaitRequests;
import static testsupport.TestSession.conversationRow;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.settle;
import static testsupport.TestSession.onScreen;
import static testsupport.TestSession.tap;
import static testsupport.TestSession.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.common.widght.MainBottomBarView;
import com.common.widght.SwipeItemLayout;
import com.hyphenate.chat.EMClient;
import com.message.activity.SysNotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Unread badges: after a server push (an IM pass-through message) the app fetches its message
 * counts; the 亲人 tab shows the friend requests, 我的 the wallet notices and 消息 the total of its
 * rows; the tree's "more" menu shows the clan notices, family notices and member approvals, and
 * opening an entry clears its count; marking the friend-request and wallet rows read clears them
 * and their tab badges.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreadBadgesJobTest {
    static {
        AppServer.start();
    }

    private final OpenedScreens screens = new OpenedScreens();
    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        EMClient.getInstance().logout(true, null);
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    private static TextView badge(MainActivity main, int tab) {
        ViewGroup bar = main.findViewById(R.id.bottomView);
        return (TextView) ((ViewGroup) bar.getChildAt(tab)).getChildAt(1);
    }

    private static String shown(TextView view) {
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** Taps the tree bar's "more" and opens the tree menu it starts. */
    private TreeMenuActivity openMenu(MainActivity main) {
        tap(main.findViewById(R.id.zb_family_tree1_more));
        shadowOf(Looper.getMainLooper()).idle();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(TreeMenuActivity.class.getName(), more.getComponent().getClassName());
        return screens.open(TreeMenuActivity.class, more);
    }

    /** The menu entry named name: its count, then (open) a tap on it and its count after that. */
    private static String[] entry(TreeMenuActivity menu, String name, Class<?> opens) {
        RecyclerView groups = menu.findViewById(R.id.rv);
        layout(menu.getWindow().getDecorView());
        RecyclerView manage = groups.getChildAt(1).findViewById(R.id.sub_menu_list);
        for (int i = 0; i < manage.getChildCount(); i++) {
            View item = manage.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.menu_name)).getText().toString())) {
                String before = shown(item.findViewById(R.id.unread_count));
                tap(item);
                assertEquals(opens.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
                layout(menu.getWindow().getDecorView());
                View after = ((RecyclerView) groups.getChildAt(1).findViewById(R.id.sub_menu_list)).getChildAt(i);
                return new String[]{before, shown(after.findViewById(R.id.unread_count))};
            }
        }
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void pushShowsTabAndTreeMenuCountsThatOpeningOrMarkingReadClears() {
        server.seed("GET", "/rest/v1.0/msg-groups", "[{\"dictType\":\"dict_type_041\",\"children\":["
                + "{\"dictType\":\"dict_type_043\",\"dictTypeName\":\"好友申请\",\"msgTypes\":\"msg16\"},"
                + "{\"dictType\":\"dict_type_046\",\"dictTypeName\":\"亲属通知\",\"msgTypes\":\"msg18\"},"
                + "{\"dictType\":\"dict_type_047\",\"dictTypeName\":\"宗族通知\",\"msgTypes\":\"msg20\"},"
                + "{\"dictType\":\"dict_type_056\",\"dictTypeName\":\"成员认证\",\"msgTypes\":\"msg53\"}]},"
                + "{\"dictType\":\"dict_type_100\",\"children\":[{\"dictType\":\"dict_type_101\","
                + "\"dictTypeName\":\"钱包通知\",\"msgTypes\":\"msg61\"}]}]");
        server.seed("GET", "/rest/v1.0/msg/msg-count", "{\"count\":{\"msg16\":\"2\",\"msg61\":\"3\",\"msg18\":\"4\","
                + "\"msg20\":\"5\",\"msg53\":\"1\"},\"msgLatest\":{"
                + "\"msg16\":{\"msgId\":\"m16\",\"msgContent\":\"李四请求加你为好友\",\"msgTime\":\"1796961600000\"},"
                + "\"msg61\":{\"msgId\":\"m61\",\"msgContent\":\"余额充值 +50.00\",\"msgTime\":\"1796961500000\"}}}");
        MainActivity main = screens.open(MainActivity.class, null);
        awaitRequests(server, "/rest/v1.0/msg-groups", 1);
        settle();

        TestSession.pushOverIm();
        waitFor(() -> badge(main, MainBottomBarView.TAB_MESSAGE).isShown());
        assertEquals("2", shown(badge(main, MainBottomBarView.TAB_RELATIVES)));
        assertEquals("3", shown(badge(main, MainBottomBarView.TAB_SELF)));
        assertEquals("5", shown(badge(main, MainBottomBarView.TAB_MESSAGE)));

        // The clan tree's menu: clan notices; the relative tree's: family notices and approvals.
        assertEquals("[5, ]", Arrays.toString(entry(openMenu(main), "宗族通知", SysNotificationActivity.class)));
        tap(main.findViewById(R.id.tv_family_tree1_relative_title));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TreeMenuActivity family = openMenu(main);
        assertEquals("[4, ]", Arrays.toString(entry(family, "家族公告", SysNotificationActivity.class)));
        assertEquals("[1, ]", Arrays.toString(entry(family, "成员认证", FamilyMemberApproveActivity.class)));

        // Marking the friend-request and wallet rows read clears them, their tabs and the total.
        tap(((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(MainBottomBarView.TAB_MESSAGE));
        waitFor(() -> main.findViewById(R.id.recycle_view_name) != null);
        RecyclerView conversations = main.findViewById(R.id.recycle_view_name);
        waitFor(() -> conversations.getAdapter().getItemCount() == 2);
        for (String id : new String[]{"10003", "10005"}) {
            assertNotEquals("", shown(conversationRow(conversations, id).findViewById(R.id.unread_msg_number)));
            // a finger swipes the row open to reach its mark-read button (a touch while another row
            // is open only shuts that row)
            SwipeItemLayout swiped = (SwipeItemLayout) conversationRow(conversations, id);
            for (int i = 0; i < 2 && !swiped.isOpen(); i++) {
                swipeLeft(conversations, swiped);
            }
            tap(conversationRow(conversations, id).findViewById(R.id.mark));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", shown(conversationRow(conversations, id).findViewById(R.id.unread_msg_number)));
        }
        assertEquals("", shown(badge(main, MainBottomBarView.TAB_RELATIVES)));
        assertEquals("", shown(badge(main, MainBottomBarView.TAB_SELF)));
        assertEquals("", shown(badge(main, MainBottomBarView.TAB_MESSAGE)));
    }

    /** A finger's swipe from the row's right edge leftwards, past the width of its menu. */
    private static void swipeLeft(RecyclerView list, SwipeItemLayout row) {
        onScreen(row);
        float x = row.getWidth() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        float end = x - 50 - row.getMenuWidth();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x - 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, end, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, end, y, 0));
    }
}
