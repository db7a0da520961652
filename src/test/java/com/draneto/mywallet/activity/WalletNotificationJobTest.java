package com.draneto.mywallet.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSession.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;

/**
 * Job 9 of the wallet, notifications: the wallet conversation opens the notification list the
 * server holds (a recharge notice), and tapping a notice opens its trade detail.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletNotificationJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    @Before
    public void setUp() {
        allowTap();
        server = session();
        storeLocks("5.00", "01258");
    }

    @Test
    public void noticesListAndOpenTrade() {
        server.seed("GET", "/rest/v1.0/msg/phone", "{\"msg\":{\"pageNum\":\"1\",\"totalPage\":\"1\",\"msgList\":["
                + "{\"msgId\":\"m1\",\"msgType\":\"61\",\"createTime\":\"2026-12-12 12:00:00\",\"title\":\"钱包通知\","
                + "\"params\":{\"orderId\":\"R2\",\"amount\":\"+50.00\",\"bizType\":\"01\",\"text\":\"充值成功\",\"isDeduction\":\"0\"}}]}}");
        server.seed("GET", "/rest/v1.0/orders/transaction-record-info", "{\"orderId\":\"R2\",\"amount\":\"+50.00\","
                + "\"bizType\":\"01\",\"createTime\":\"2026-12-12 12:00:00\",\"payWay\":\"01\",\"orderStatus\":\"1\","
                + "\"content\":\"充值成功\",\"text\":\"充值成功\",\"tradeId\":\"T2\",\"balance\":\"55.00\"}");
        WalletNotificationActivity notices = open(WalletNotificationActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        AppServer.Request query = server.last("/rest/v1.0/msg/phone");
        assertEquals("1", query.param("currPage"));
        assertEquals("msg61", query.param("msgTypes"));
        layout(notices);
        assertTrue(showsText(notices, "余额充值"));
        assertTrue(showsText(notices, "+50.00"));

        allowTap();
        View row = list.getChildAt(0);
        assertNotNull(row);
        tap(row.findViewById(R.id.tv_trade_info));
        Intent detail = waitStarted(notices);
        assertEquals("R2", server.last("/rest/v1.0/orders/transaction-record-info").param("orderId"));
        assertNotNull(detail);
        assertEquals(TradeRecodeInfoActivity.class.getName(), detail.getComponent().getClassName());
    }
}
