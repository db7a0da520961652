package com.draneto.mywallet.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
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

import app.common.WalletPrefs;
import stubserver.AppServer;

/**
 * The wallet, clan deductions: a service user opens the deduction row, the server's
 * total and the deduction records show, and a record opens the list of people who paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanDeductJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    @Before
    public void setUp() {
        allowTap();
        server = session();
        storeLocks("5.00", "01258");
        WalletPrefs.getInstance().setServiceUser(true);
    }

    @Test
    public void deductionTotalRecordsAndPayers() {
        server.seed("GET", "/rest/v1.0/orders/filters/006", "{\"totalAmount\":\"66.60\"}");
        server.seed("GET", "/rest/v1.0/orders/filters/007", "{\"totalPage\":\"1\",\"totalAmount\":\"66.60\",\"count\":\"1\","
                + "\"list\":[{\"amount\":\"6.60\",\"time\":\"2026-12-01 08:00:00\",\"bizOrderId\":\"B1\",\"payId\":\"PAY1\","
                + "\"bizType\":\"01\",\"payPersonName\":\"王五\"}]}");
        server.seed("GET", "/rest/v1.0/orders/filters/005", "{\"payPersonName\":\"王五\",\"totalAmount\":\"6.60\","
                + "\"personList\":[{\"amount\":\"6.60\",\"personName\":\"王五\"}]}");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_clan_deduct).getVisibility());
        tap(wallet.findViewById(R.id.ll_clan_deduct));
        Intent next = waitStarted(wallet);
        assertEquals(ClanDeductActivity.class.getName(), next.getComponent().getClassName());
        ClanDeductActivity deduct = open(next);
        RecyclerView list = deduct.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("1", server.last("/rest/v1.0/orders/filters/007").param("currPage"));
        assertTrue(showsText(deduct, "66.60"));
        assertTrue(showsText(deduct, "王五"));

        allowTap();
        tap(list.getChildAt(0));
        Intent payers = started(deduct);
        assertEquals(ClanDeductInfoActivity.class.getName(), payers.getComponent().getClassName());
        assertEquals("PAY1", payers.getStringExtra("orderId"));
        ClanDeductInfoActivity info = open(payers);
        waitFor(() -> showsText(info, "6.60"));
        idle();
        assertEquals("PAY1", server.last("/rest/v1.0/orders/filters/005").param("orderId"));
        assertTrue(showsText(info, "6.60"));
    }
}
