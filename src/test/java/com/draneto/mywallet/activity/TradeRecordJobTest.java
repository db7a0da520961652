package com.draneto.mywallet.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
 * Job 5 of the wallet, trade records: the wallet's record row lists the server's trades of the
 * month; opening one asks the server for the bill and shows its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordJobTest {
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
    public void recordsListAndBillDetail() {
        server.seed("GET", "/rest/v1.0/orders/transaction-records", "{\"totalPage\":\"1\",\"transactionList\":["
                + "{\"orderId\":\"R1\",\"amount\":\"-30.00\",\"remark\":\"转出到支付宝\",\"createTime\":\"2026-12-10 09:00:00\","
                + "\"bizType\":\"02\",\"incomeType\":\"0\",\"orderMonth\":\"2026-12\",\"text\":\"转出到支付宝\",\"orderStatus\":\"1\"}],"
                + "\"revenueList\":[{\"orderMonth\":\"2026-12\",\"totalExpenditure\":\"30.00\",\"totalIncome\":\"0.00\"}]}");
        server.seed("GET", "/rest/v1.0/orders/transaction-record-info", "{\"orderId\":\"R1\",\"amount\":\"-30.00\","
                + "\"bizType\":\"02\",\"createTime\":\"2026-12-10 09:00:00\",\"payWay\":\"02\",\"orderStatus\":\"1\","
                + "\"content\":\"转出到支付宝\",\"text\":\"转出到支付宝\",\"tradeId\":\"T9\",\"balance\":\"5.00\"}");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        wallet.findViewById(R.id.tv_pay_record).performClick();
        Intent next = started(wallet);
        assertEquals(TradeRecordActivity.class.getName(), next.getComponent().getClassName());
        TradeRecordActivity records = open(next);
        RecyclerView list = records.findViewById(R.id.rlv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("1", server.last("/rest/v1.0/orders/transaction-records").param("currPage"));
        layout(records);
        assertTrue(showsText(records, "-30.00"));

        // the row's detail control opens the bill
        View row = list.getChildAt(0);
        assertNotNull(row);
        allowTap();
        row.findViewById(R.id.delete).performClick();
        waitFor(() -> server.last("/rest/v1.0/orders/transaction-record-info") != null);
        idle();
        assertEquals("R1", server.last("/rest/v1.0/orders/transaction-record-info").param("orderId"));
        Intent detail = started(records);
        assertNotNull(detail);
        assertEquals(TradeRecodeInfoActivity.class.getName(), detail.getComponent().getClassName());
        TradeRecodeInfoActivity info = open(detail);
        assertTrue(showsText(info, "30.00"));
    }
}
