package com.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.awaitRequests;
import static testsupport.TestSession.conversationRow;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.settle;
import static testsupport.TestSession.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.hyphenate.chat.EMClient;
import com.milario.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * System notifications: a server push (an IM pass-through message) makes the app fetch its
 * message counts, and the messages tab shows the notice and family-reminder conversations
 * ("10001", "10002") with their latest text and unread count, which marking read clears. The
 * notice conversation opens the notification screen, which lists what the server holds for its
 * message types, marks them read on the server, and a tap on "look" opens the notification's
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SysNotificationJobTest {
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The row of the messages tab that shows the conversation with the given id. */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pushShowsNoticesThatListMarkReadAndOpenDetail() {
        server.seed("GET", "/rest/v1.0/msg-groups", "[{\"dictType\":\"dict_type_041\",\"children\":["
                + "{\"dictType\":\"dict_type_042\",\"dictTypeName\":\"系统通知\",\"msgTypes\":\"msg00,msg01\"},"
                + "{\"dictType\":\"dict_type_044\",\"dictTypeName\":\"亲人留言\",\"msgTypes\":\"msg06,msg17\"}]}]");
        server.seed("GET", "/rest/v1.0/msg/msg-count", "{\"count\":{\"msg00\":\"2\",\"msg01\":\"1\",\"msg06\":\"1\"},"
                + "\"msgLatest\":{\"msg00\":{\"msgId\":\"m1\",\"msgContent\":\"今晚22点系统维护\",\"msgTime\":\"1796961600000\"},"
                + "\"msg06\":{\"msgId\":\"m6\",\"msgContent\":\"二叔给你留言\",\"msgTime\":\"1796961500000\"}}}");
        server.seed("GET", "/rest/v1.0/msg/phone", "{\"msg\":{\"pageNum\":\"1\",\"totalPage\":\"1\",\"msgList\":["
                + "{\"msgType\":\"msg00\",\"msgId\":\"m1\",\"createTime\":\"2024-05-01 10:00\",\"title\":\"系统维护\",\"msgContent\":\"今晚22点系统维护\"}]}}");
        ActivityController<MainActivity> controller = screens.track(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = controller.get();
        awaitRequests(server, "/rest/v1.0/msg-groups", 1);
        settle();
        ((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(0).performClick();
        idle();

        TestSession.pushOverIm();
        RecyclerView conversations = main.findViewById(R.id.recycle_view_name);
        waitFor(() -> conversations.getAdapter().getItemCount() == 2);
        View notices = conversationRow(conversations, "10001");
        assertEquals("今晚22点系统维护", text(notices, R.id.message));
        assertEquals("3", text(notices, R.id.unread_msg_number));
        View reminders = conversationRow(conversations, "10002");
        assertEquals("二叔给你留言", text(reminders, R.id.message));
        assertEquals("1", text(reminders, R.id.unread_msg_number));
        // Marking a notice conversation read clears the count its row shows.
        reminders.findViewById(R.id.mark).performClick();
        idle();
        assertEquals(View.GONE, conversationRow(conversations, "10002").findViewById(R.id.unread_msg_number).getVisibility());

        ClickState.reset();
        notices.findViewById(R.id.main).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SysNotificationActivity.class.getName(), intent.getComponent().getClassName());
        SysNotificationActivity activity = screens.open(SysNotificationActivity.class, intent);
        controller.pause().stop();
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1 && server.last("/rest/v1.0/msg/msg-already-read") != null);

        AppServer.Request query = server.last("/rest/v1.0/msg/phone");
        assertNotNull(query);
        assertEquals("msg00,msg01", query.param("msgTypes"));
        assertNotNull(server.last("/rest/v1.0/msg/msg-already-read"));

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("今晚22点系统维护", text(row, R.id.notify_content));

        ClickState.reset();
        row.findViewById(R.id.look_notify).performClick();
        idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(NotifyInfomationActivity.class.getName(), detail.getComponent().getClassName());
    }
}
