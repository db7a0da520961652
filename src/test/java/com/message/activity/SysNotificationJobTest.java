package com.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.milario.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.AppServer;
import testsupport.TestSession;

/**
 * Job 8, system notifications: the notification screen (opened from the "10001" conversation)
 * lists what the server holds for its message types, marks them read on the server, and a tap on
 * "look" opens the notification's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SysNotificationJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listsMarksReadAndOpensDetail() {
        server.seed("GET", "/rest/v1.0/msg/phone", "{\"msg\":{\"pageNum\":\"1\",\"totalPage\":\"1\",\"msgList\":["
                + "{\"msgType\":\"msg00\",\"msgId\":\"m1\",\"createTime\":\"2024-05-01 10:00\",\"title\":\"系统维护\",\"msgContent\":\"今晚22点系统维护\"}]}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SysNotificationActivity.class)
                .putExtra("msgTypes", "msg00,msg01").putExtra("title", "系统通知");
        SysNotificationActivity activity = Robolectric.buildActivity(SysNotificationActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1 && server.last("/rest/v1.0/msg/msg-already-read") != null);

        AppServer.Request query = server.last("/rest/v1.0/msg/phone");
        assertNotNull(query);
        assertEquals("msg00,msg01", query.param("msgTypes"));
        assertNotNull(server.last("/rest/v1.0/msg/msg-already-read"));

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("今晚22点系统维护", ((TextView) row.findViewById(R.id.notify_content)).getText().toString());

        row.findViewById(R.id.look_notify).performClick();
        idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(NotifyInfomationActivity.class.getName(), detail.getComponent().getClassName());
    }
}
