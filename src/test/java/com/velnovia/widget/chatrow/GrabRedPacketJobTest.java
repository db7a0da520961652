package com.velnovia.widget.chatrow;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSession.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alronor.app.alronor.R;
import com.draneto.redpacket.activity.RedPacketRecordInfoActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.message.activity.ChatActivity;
import com.velnovia.widget.EaseChatMessageList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;
import testsupport.TestSession;

/**
 * Grab a red packet: tapping the bubble of a red packet received in the open chat asks
 * the server about it, the red-packet dialog opens, "open" grabs it on the server and the record
 * screen shows the amount the user got.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabRedPacketJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    @Before
    public void setUp() {
        allowTap();
        server = session();
        storeLocks("20.00", "01258");
        TestSession.signInToChat();
    }

    @Test
    public void tapPacketOpenItAndSeeRecord() throws Exception {
        String packet = "{\"gn\":\"G0002\",\"chatId\":\"G0002\",\"count\":\"1\",\"grabOrderId\":\"GR1\",\"hasRedPacket\":\"1\","
                + "\"isAlreadyGrab\":\"0\",\"isTimeout\":\"0\",\"message\":\"恭喜发财\",\"money\":\"6.66\",\"orderId\":\"RP9\","
                + "\"personName\":\"李四\",\"status\":\"0\",\"type\":\"00\"}";
        server.seed("GET", "/rest/v1.0/red-packets/filters/005", packet);
        server.seed("POST", "/rest/v1.0/red-packets/operations/002", packet);
        server.seed("GET", "/rest/v1.0/red-packets/filters/007", "{\"totalPage\":\"1\",\"list\":[{\"personName\":\"张三\","
                + "\"money\":\"6.66\",\"createTime\":\"2026-12-15 10:00:00\"}]}");

        // The chat with the friend is open when the friend's red packet arrives.
        ChatActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("gn", "G0002").putExtra("chatType", 1));
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody("[红包]"));
        message.setFrom("G0002");
        message.setAttribute("redPacket", true);
        message.setAttribute("redPacket_id", "GR1");
        message.setAttribute("redPacket_leaveMessage", "恭喜发财");
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().receiveMessage(message);
        idle();
        layout(chat);
        ListView rows = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        View bubble = rows.getChildAt(0).findViewById(R.id.bubble);
        assertTrue(bubble.isShown() && bubble.getHeight() > 0);
        assertTrue(showsText(bubble, "恭喜发财"));
        tap(bubble);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("GR1", server.last("/rest/v1.0/red-packets/filters/005").param("grabOrderId"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        allowTap();
        tap(dialog.findViewById(R.id.iv_open));
        Intent record = waitStarted(chat);
        assertEquals("GR1", new JSONObject(server.last("/rest/v1.0/red-packets/operations/002").body).getString("grabOrderId"));
        assertNotNull(record);
        assertEquals(RedPacketRecordInfoActivity.class.getName(), record.getComponent().getClassName());
        RedPacketRecordInfoActivity info = open(record);
        waitFor(() -> showsText(info, "6.66"));
        assertTrue(showsText(info, "6.66"));
    }

    /**
     * The record of a packet with twenty grabs, opened as the chat's packet opens it: a drag scrolls
     * the list on, a second one brings it back to its top, and a new pull down there does not throw
     * the list up by half the distance between the last drag's end and the new touch.
     */
    @Test
    public void aPullAtTheTopAfterADragBackUpMovesTheRecordWithTheFinger() {
        server.seed("GET", "/rest/v1.0/red-packets/filters/005", "{\"grabOrderId\":\"GR1\",\"message\":\"恭喜发财\",\"status\":\"1\"}");
        StringBuilder grabs = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            grabs.append(i == 0 ? "" : ",").append("{\"personName\":\"张").append(i).append("\",\"money\":\"1.00\"}");
        }
        server.seed("GET", "/rest/v1.0/red-packets/filters/007", "{\"totalPage\":\"1\",\"list\":[" + grabs + "]}");
        RedPacketRecordInfoActivity info = open(new Intent(RuntimeEnvironment.getApplication(), RedPacketRecordInfoActivity.class)
                .putExtra("show", true).putExtra("grabOrderId", "GR1"));
        waitFor(() -> showsText(info, "张19"));
        ScrollView record = TestSession.onScreen(info.findViewById(R.id.scrollview));
        View list = record.getChildAt(0);

        drag(record, 1200, 1150, 900);
        drag(record, 800, 860, 1200);
        assertEquals(0, record.getScrollY());
        long t = SystemClock.uptimeMillis();
        touch(record, t, MotionEvent.ACTION_DOWN, 800);
        touch(record, t, MotionEvent.ACTION_MOVE, 860);
        assertEquals(0, list.getTop());
        touch(record, t, MotionEvent.ACTION_UP, 860);
    }

    /** A finger on the view's window at the screen's y (in its middle column), a second after the last. */
    private static void touch(View view, long downTime, int action, float y) {
        idle();
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, y, 0);
        view.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger put down at the first y, moved through the others and lifted where it stopped. */
    private static void drag(View view, float... ys) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, ys[0]);
        for (int i = 1; i < ys.length; i++) {
            touch(view, t, MotionEvent.ACTION_MOVE, ys[i]);
        }
        touch(view, t, MotionEvent.ACTION_UP, ys[ys.length - 1]);
    }
}
