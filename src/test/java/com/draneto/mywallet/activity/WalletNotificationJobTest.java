package com.draneto.mywallet.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSession.awaitRequests;
import static testsupport.TestSession.settle;
import static testsupport.TestSession.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.hyphenate.chat.EMClient;
import com.milario.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * The wallet, notifications: a server push (an IM pass-through message) makes the app
 * fetch its message counts; the wallet conversation on the messages tab then shows the latest
 * notice and the unread count, opens the notification list the server holds (a recharge notice),
 * and tapping a notice opens its trade detail.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletNotificationJobTest {
    static {
        AppServer.start();
    }

    private final OpenedScreens screens = new OpenedScreens();
    private AppServer server;

    @Before
    public void setUp() {
        allowTap();
        server = session();
        storeLocks("5.00", "01258");
        EMClient.getInstance().logout(true, null);
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    /** The main screen, once it has the message groups, on its messages tab. */
    private MainActivity openMessagesTab() {
        MainActivity main = screens.open(MainActivity.class, null);
        awaitRequests(server, "/rest/v1.0/msg-groups", 1);
        settle();
        ((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(0).performClick();
        idle();
        return main;
    }

    @Test
    public void pushShowsWalletConversationThatListsNoticesAndOpensTrade() {
        server.seed("GET", "/rest/v1.0/msg-groups", "[{\"dictType\":\"dict_type_100\",\"children\":[{\"dictType\":"
                + "\"dict_type_101\",\"dictTypeName\":\"钱包通知\",\"msgTypes\":\"msg61\"}]}]");
        server.seed("GET", "/rest/v1.0/msg/msg-count", "{\"count\":{\"msg61\":\"2\"},\"msgLatest\":{\"msg61\":"
                + "{\"msgId\":\"m1\",\"msgContent\":\"余额充值 +50.00\",\"msgTime\":\"1796961600000\"}}}");
        server.seed("GET", "/rest/v1.0/msg/phone", "{\"msg\":{\"pageNum\":\"1\",\"totalPage\":\"1\",\"msgList\":["
                + "{\"msgId\":\"m1\",\"msgType\":\"61\",\"createTime\":\"2026-12-12 12:00:00\",\"title\":\"钱包通知\","
                + "\"params\":{\"orderId\":\"R2\",\"amount\":\"+50.00\",\"bizType\":\"01\",\"text\":\"充值成功\",\"isDeduction\":\"0\"}}]}}");
        server.seed("GET", "/rest/v1.0/orders/transaction-record-info", "{\"orderId\":\"R2\",\"amount\":\"+50.00\","
                + "\"bizType\":\"01\",\"createTime\":\"2026-12-12 12:00:00\",\"payWay\":\"01\",\"orderStatus\":\"1\","
                + "\"content\":\"充值成功\",\"text\":\"充值成功\",\"tradeId\":\"T2\",\"balance\":\"55.00\"}");
        MainActivity main = openMessagesTab();

        // the server pushes over IM; the app asks for its message counts and lists the wallet conversation
        TestSession.pushOverIm();
        RecyclerView conversations = main.findViewById(R.id.recycle_view_name);
        waitFor(() -> conversations.getAdapter().getItemCount() > 0);
        layout(main);
        View row = TestSession.conversationRow(conversations, "10005");
        assertEquals("余额充值 +50.00", ((TextView) row.findViewById(R.id.message)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());

        tap(row.findViewById(R.id.main));
        WalletNotificationActivity notices = open(started(main));
        RecyclerView list = notices.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        AppServer.Request query = server.last("/rest/v1.0/msg/phone");
        assertEquals("1", query.param("currPage"));
        assertEquals("msg61", query.param("msgTypes"));
        layout(notices);
        assertTrue(showsText(notices, "余额充值"));
        assertTrue(showsText(notices, "+50.00"));

        allowTap();
        View notice = list.getChildAt(0);
        assertNotNull(notice);
        tap(notice.findViewById(R.id.tv_trade_info));
        Intent detail = waitStarted(notices);
        assertEquals("R2", server.last("/rest/v1.0/orders/transaction-record-info").param("orderId"));
        assertNotNull(detail);
        assertEquals(TradeRecodeInfoActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aNoticeAlreadySeenDoesNotHoldBackANewOne() {
        server.seed("GET", "/rest/v1.0/msg-groups", "[{\"dictType\":\"dict_type_100\",\"children\":[{\"dictType\":"
                + "\"dict_type_101\",\"dictTypeName\":\"钱包通知\",\"msgTypes\":\"msg65,msg61\"}]}]");
        String seen = "\"msg65\":{\"msgId\":\"m65\",\"msgContent\":\"红包已到账\",\"msgTime\":\"1796961500000\"}";
        server.seed("GET", "/rest/v1.0/msg/msg-count", "{\"count\":{\"msg65\":\"1\"},\"msgLatest\":{" + seen + "}}");
        MainActivity main = openMessagesTab();

        // the first push shows the red packet notice; the app acknowledges it, which marks it seen
        TestSession.pushOverIm();
        RecyclerView conversations = main.findViewById(R.id.recycle_view_name);
        waitFor(() -> conversations.getAdapter().getItemCount() > 0);
        awaitRequests(server, "/rest/v1.0/msg/msg-type", 1);
        settle();

        // the next push still holds that notice as the latest of its type, beside a new recharge notice
        server.seed("GET", "/rest/v1.0/msg/msg-count", "{\"count\":{\"msg65\":\"1\",\"msg61\":\"1\"},\"msgLatest\":{"
                + seen + ",\"msg61\":{\"msgId\":\"m61\",\"msgContent\":\"余额充值 +50.00\",\"msgTime\":\"1796961600000\"}}}");
        TestSession.pushOverIm();
        waitFor(() -> "余额充值 +50.00".equals(latestNotice(conversations)));
        assertEquals("余额充值 +50.00", latestNotice(conversations));
    }

    private static String latestNotice(RecyclerView conversations) {
        View row = TestSession.conversationRow(conversations, "10005");
        return row == null ? null : ((TextView) row.findViewById(R.id.message)).getText().toString();
    }
}
