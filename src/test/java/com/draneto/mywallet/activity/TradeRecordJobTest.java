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
 * The wallet, trade records: the wallet's record row lists the server's trades of the
 * month; opening one asks the server for the bill and shows its detail with its refund total, and
 * the refund row lists the order's refunds; the row's delete button deletes the record.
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
                + "{\"orderId\":\"R1\",\"amount\":\"-30.00\",\"remark\":\"缴纳族谱费\",\"createTime\":\"2026-12-10 09:00:00\","
                + "\"bizType\":\"07\",\"incomeType\":\"0\",\"orderMonth\":\"2026-12\",\"text\":\"缴纳族谱费\",\"orderStatus\":\"1\"}],"
                + "\"revenueList\":[{\"orderMonth\":\"2026-12\",\"totalExpenditure\":\"30.00\",\"totalIncome\":\"0.00\"}]}");
        server.seed("GET", "/rest/v1.0/orders/transaction-record-info", "{\"orderId\":\"R1\",\"amount\":\"-30.00\","
                + "\"bizType\":\"07\",\"createTime\":\"2026-12-10 09:00:00\",\"payWay\":\"02\",\"orderStatus\":\"1\","
                + "\"content\":\"缴纳族谱费\",\"text\":\"缴纳族谱费\",\"tradeId\":\"T9\",\"balance\":\"5.00\","
                + "\"bizOrderId\":\"B1\",\"hasRefundOrder\":\"1\",\"refundText\":\"已退款\",\"refundTotalAmount\":\"10.00\"}");
        server.seed("GET", "/rest/v1.0/orders/refund-list", "[{\"refundTotalAmount\":\"10.00\",\"text\":\"退款成功\","
                + "\"refundTime\":\"2026-12-11 09:00:00\",\"payWay\":\"02\",\"orderId\":\"F1\"}]");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        tap(wallet.findViewById(R.id.tv_pay_record));
        Intent next = started(wallet);
        assertEquals(TradeRecordActivity.class.getName(), next.getComponent().getClassName());
        TradeRecordActivity records = open(next);
        RecyclerView list = records.findViewById(R.id.rlv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("1", server.last("/rest/v1.0/orders/transaction-records").param("currPage"));
        layout(records);
        assertTrue(showsText(records, "-30.00"));

        // tapping the row opens the bill
        View row = list.getChildAt(0);
        assertNotNull(row);
        allowTap();
        tap(row.findViewById(R.id.itemView));
        Intent detail = waitStarted(records);
        assertEquals("R1", server.last("/rest/v1.0/orders/transaction-record-info").param("orderId"));
        assertNotNull(detail);
        assertEquals(TradeRecodeInfoActivity.class.getName(), detail.getComponent().getClassName());
        TradeRecodeInfoActivity info = open(detail);
        assertTrue(showsText(info, "30.00"));

        // the bill shows its refunds; the refund row lists them
        assertTrue(showsText(info, "已退款( ¥10.00)"));
        tap(info.findViewById(R.id.ll_refund_info));
        Intent refunds = started(info);
        assertEquals(OnlineChargeRefundActivity.class.getName(), refunds.getComponent().getClassName());
        OnlineChargeRefundActivity refundList = open(refunds);
        waitFor(() -> showsText(refundList, "退款成功"));
        assertEquals("B1", server.last("/rest/v1.0/orders/refund-list").param("bizOrderId"));
        assertTrue(showsText(refundList, "¥10.00"));

        // the row's delete button removes the record on the server
        tap(row.findViewById(R.id.delete));
        waitFor(() -> server.last("/rest/v1.0/wallets/R1") != null);
        assertEquals("DELETE", server.last("/rest/v1.0/wallets/R1").method);
    }

    @Test
    public void monthFilterTurnedToLastYearAsksForItsFirstMonth() {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        tap(wallet.findViewById(R.id.tv_pay_record));
        TradeRecordActivity records = open(started(wallet));
        idle();
        tap(records.findViewById(R.id.time_filter));
        View popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        testsupport.TestSession.layout(popup);
        // a tap on the row above the year wheel's middle turns it to last year; the month wheel
        // starts again at that year's first month
        View years = popup.findViewById(R.id.org_type_wv);
        float rowAbove = years.getHeight() / 2f - years.getHeight() / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, 10f, rowAbove, 0);
            years.dispatchTouchEvent(e);
            e.recycle();
        }
        tap(popup.findViewById(R.id.btn_select_type_sure));
        idle();
        int lastYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1;
        // the reload goes out on the HTTP client's thread
        waitFor(() -> (lastYear + "-01").equals(server.last("/rest/v1.0/orders/transaction-records").param("orderMonth")));
        assertEquals(lastYear + "-01", server.last("/rest/v1.0/orders/transaction-records").param("orderMonth"));
    }
}
