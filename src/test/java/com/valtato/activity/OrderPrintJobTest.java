package com.valtato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.tap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import printer.LoopbackPrinter;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * An agent opens the order list of the collect screen (查看订单), opens an order's details
 * (the row's 查看订单), connects the label printer and prints the receipt; the printer gets the TSC
 * label with the order's print lines.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPrintJobTest {

    static {
        AppServer.start();
    }

    private static final String DETAILS_PATH = "/rest/v1.0/org-collection-person-operate/bill-details";
    private static final String PRINT_PATH = "/rest/v1.0/org-collection-person-operate/print-bill";

    private final OpenedScreens screens = new OpenedScreens();
    private AppServer server;
    private LoopbackPrinter printer;

    @Before
    public void setUp() throws Exception {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
        printer = new LoopbackPrinter(0);
    }

    @After
    public void tearDown() throws Exception {
        screens.closeAll();
        printer.close();
    }

    private static void settle() throws Exception {
        TestSession.settle();
        ClickState.reset();
    }

    @Test
    public void agentPrintsAnOrderReceipt() throws Exception {
        server.seed("GET", DETAILS_PATH, "{\"orderId\":\"O100\",\"payeeTime\":\"2026-12-01\",\"payeeName\":\"王氏宗亲会\","
                + "\"payeePersonName\":\"王收\",\"payPersonName\":\"王付\",\"payTel\":\"13900000009\","
                + "\"addPersonFeeTotalAmount\":\"20\",\"clanBookFeeTotalAmount\":\"0\",\"amount\":\"20\","
                + "\"detailList\":[],\"list\":[],\"userList\":[],\"personList\":[]}");
        server.seed("GET", PRINT_PATH, "{\"list\":[{\"type\":\"text\",\"content\":\"收款收据\","
                + "\"fontInfo\":{\"fontWeight\":\"1\",\"fontSize\":\"0\"}},{\"type\":\"line1\"},"
                + "{\"type\":\"text\",\"content\":\"入谱费20元\"}]}");
        server.seed("GET", "/rest/v1.0/org-collection-person-operate/fees", "{\"OrgName\":\"王氏宗亲会\","
                + "\"addPersonFeeList\":[],\"clanBookFeeList\":[],\"payeePersonInfoList\":[]}");
        server.seed("GET", "/rest/v1.0/achievements/order-list", "{\"totalPage\":\"1\",\"list\":[{\"orderId\":\"O100\","
                + "\"unifiedOrderId\":\"UO100\",\"payPersonName\":\"王付\",\"amount\":\"20\",\"status\":\"SUCCESS\"}]}");
        CollectActivity collect = screens.open(CollectActivity.class, AgentPerformanceJobTest.collectIntent());
        settle();
        tap(collect.findViewById(R.id.tv_save));
        // the order list listens for order refreshes; it is closed after the test
        RecordListActivity list = screens.open(RecordListActivity.class, shadowOf(collect).getNextStartedActivity());
        settle();
        RecyclerView orders = list.findViewById(R.id.rv);
        layout(orders);
        tap(orders.getChildAt(0).findViewById(R.id.tv_view_order));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("UO100", intent.getStringExtra("unifiedOrderId"));
        OrderInfoActivity activity = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
        settle();
        assertEquals("订单号: O100", ((TextView) activity.findViewById(R.id.tv1)).getText().toString());

        // No printer yet: the title action opens the printer search.
        TextView action = activity.findViewById(R.id.tv_save);
        assertEquals("选择打印机", action.getText().toString());
        tap(action);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlueToothActivity.class.getName(), search.getComponent().getClassName());

        // The printer at the configured address on this machine is connected.
        Field handlerField = OrderInfoActivity.class.getDeclaredField("handler");
        handlerField.setAccessible(true);
        Message message = ((Handler) handlerField.get(activity)).obtainMessage(9);
        Bundle data = new Bundle();
        data.putString("Ip", printer.getHost());
        data.putString("Port", String.valueOf(printer.getPort()));
        message.setData(data);
        message.sendToTarget();
        for (int i = 0; i < 50 && !"开始打印".equals(action.getText().toString()); i++) {
            settle();
        }
        assertEquals("开始打印", action.getText().toString());

        tap(action);
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        tap(confirm.findViewById(R.id.tv_dialog_reg_yes));
        settle();
        AppServer.Request request = server.last(PRINT_PATH);
        assertNotNull(request);
        assertEquals("UO100", request.param("unifiedOrderId"));
        assertEquals("TSC", request.param("printType"));

        assertTrue(printer.waitFor("PRINT 1,1", 5000));
        String label = printer.getReceivedText();
        assertTrue(label, label.contains("\"收款收据\""));
        assertTrue(label, label.contains("\"入谱费20元\""));
        assertTrue(label, label.contains("BAR 10,"));
    }
}
