package com.valtato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.draneto.addingfee.activity.OnLineChargeActivity;
import com.milario.activity.PaymentAddPersonCostActivity;
import com.valtato.bean.AddPersonInfo;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import app.chat.AppPrefs;
import app.common.WalletPrefs;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * Issue 7 job 9 (charge): an agent opens the charge tab of the collect screen, picks the member whose
 * entry fee is paid and charges it in cash; the app opens the collection screen with the order.
 * Online (the tree node's "online fee"), the payer pays by WeChat: the app sends the order, the pay
 * SDK answers unpaid, and the member stays unpaid. A paid order is refunded from the order list
 * ("look over orders"): the app sends the refund and shows the refund result.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeJobTest {

    static {
        AppServer.start();
    }

    private static final String FEES_PATH = "/rest/v1.0/org-collection-person-operate/fees";
    private static final String ONLINE_FEE_PATH = "/rest/v1.0/app-fee-online";
    private static final String ORDER_PATH = "/rest/v1.0/orders/unified-orders";
    private static final String FEES_JSON = "{\"OrgName\":\"王氏宗亲会\",\"addPersonFeeList\":[{\"chargeId\":\"F1\","
            + "\"chargeName\":\"入谱费\",\"amount\":\"20\"}],\"clanBookFeeList\":[],\"payeePersonInfoList\":[{"
            + "\"payeeId\":\"PY1\",\"payeeName\":\"王会计\",\"payeePersonName\":\"王会计\",\"payeePersonTel\":"
            + "\"13900000011\",\"payWayCash\":\"1\",\"payWayWechat\":\"1\",\"payWayAli\":\"1\",\"isSelect\":\"1\"}]}";
    private static final String REFUND_PATH = "/rest/v1.0/achievements/refund-order";
    private static final String SERVICE_PATH = "/rest/v1.0/org-collection-person-operate/collection-persons";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
    }

    private static void settle() throws Exception {
        TestSession.settle();
        ClickState.reset();
    }

    @Test
    public void agentChargesAnEntryFeeInCash() throws Exception {
        AppPrefs.setOrgValue("ORG1", "R1");
        server.seed("GET", FEES_PATH, FEES_JSON);
        server.seed("GET", SERVICE_PATH, "{\"A\":[{\"collectionId\":\"C1\",\"personName\":\"李服务\",\"isSelect\":\"1\","
                + "\"userId\":\"S1\",\"tel\":\"13900000012\"}]}");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class,
                AgentPerformanceJobTest.collectIntent()).setup().get();
        settle();
        activity.findViewById(R.id.tv_charge).performClick();
        settle();
        assertEquals("王会计", ((TextView) activity.findViewById(R.id.payee_name)).getText().toString());
        assertEquals("王小", ((TextView) activity.findViewById(R.id.et_pay_name)).getText().toString());

        // Nothing chosen yet: charging does not go on.
        activity.findViewById(R.id.tv_act_btn).performClick();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        pickMember(activity);

        ((TextView) activity.findViewById(R.id.et_pay_tel)).setText("13900000010");
        activity.findViewById(R.id.cash_pay).performClick();
        ClickState.reset();
        activity.findViewById(R.id.tv_act_btn).performClick();
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertNotNull(qr);
        assertEquals(ChargeQrcodeActivity.class.getName(), qr.getComponent().getClassName());
        HashMap<?, ?> order = (HashMap<?, ?>) qr.getSerializableExtra("map");
        assertEquals("1", order.get("addPersonFeeCount"));
        assertEquals("ORG1", order.get("orgId"));
        assertEquals("PY1", order.get("payeeId"));
        assertEquals("04", order.get("payWay"));
        assertEquals("04", qr.getStringExtra("type"));
    }

    @Test
    public void onlineWechatChargeStaysUnpaid() throws Exception {
        WalletPrefs.getInstance().setWalletHadOpen(true);
        WalletPrefs.getInstance().applyPaymentConfig("01,02", "02");
        server.seed("GET", ONLINE_FEE_PATH, FEES_JSON);
        server.seed("POST", ORDER_PATH, "{\"orderId\":\"O1\",\"bizOrderId\":\"B1\",\"appid\":\"wx1\","
                + "\"partnerid\":\"P1\",\"prepayid\":\"PP1\",\"noncestr\":\"N1\",\"timestamp\":\"1\","
                + "\"package\":\"Sign=WXPay\",\"sign\":\"S1\"}");
        Bundle bundle = AgentPerformanceJobTest.collectIntent().getBundleExtra("bundle");
        bundle.putString("addPersonFeeStatus", "0");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OnLineChargeActivity.class);
        intent.putExtra("bundle", bundle);
        OnLineChargeActivity activity = Robolectric.buildActivity(OnLineChargeActivity.class, intent).setup().get();
        settle();
        assertEquals("收费状态: 未缴费", ((TextView) activity.findViewById(R.id.tv_node_fee_state)).getText().toString());
        pickMember(activity);

        ((TextView) activity.findViewById(R.id.et_pay_name)).setText("王小");
        ((TextView) activity.findViewById(R.id.et_pay_tel)).setText("13900000010");
        activity.findViewById(R.id.wechat_pay).performClick();
        ClickState.reset();
        activity.findViewById(R.id.tv_act_btn).performClick();
        settle();
        AppServer.Request order = server.last(ORDER_PATH);
        assertNotNull(order);
        assertEquals("POST", order.method);
        JSONObject body = new JSONObject(order.body);
        assertEquals("07", body.getString("bizType"));
        assertEquals("01", body.getString("payWay"));
        assertEquals("20.00", body.getString("amount"));
        assertEquals("P100", body.getString("clanPersonCode"));
        settle();
        assertEquals("收费状态: 未缴费", ((TextView) activity.findViewById(R.id.tv_node_fee_state)).getText().toString());
    }

    @Test
    public void agentRefundsAPaidEntryFeeFromTheOrderList() throws Exception {
        AppPrefs.getInstance().setTaskId("TK1");
        server.seed("GET", FEES_PATH, FEES_JSON);
        server.seed("GET", "/rest/v1.0/achievements/order-list", "{\"totalPage\":\"1\",\"list\":[{\"orderId\":\"O7\","
                + "\"unifiedOrderId\":\"UO7\",\"payPersonName\":\"王小\",\"amount\":\"20\",\"status\":\"SUCCESS\"}]}");
        server.seed("GET", "/rest/v1.0/achievements/order-info", "{\"orderId\":\"O7\",\"list\":[{\"bizType\":\"07\","
                + "\"clanPersonCode\":\"P100\",\"personName\":\"王小\",\"amount\":\"20\",\"chargeId\":\"F1\",\"nodeType\":\"1\"}]}");
        server.seed("POST", REFUND_PATH, "{\"unifiedOrderId\":\"RF7\"}");
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class,
                AgentPerformanceJobTest.collectIntent()).setup().get();
        settle();
        collect.findViewById(R.id.tv_save).performClick();
        Intent listIntent = shadowOf(collect).getNextStartedActivity();
        assertEquals(RecordListActivity.class.getName(), listIntent.getComponent().getClassName());
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, listIntent).setup().get();
        settle();
        View row = firstRow(list.findViewById(R.id.rv));
        assertEquals("付款成功", ((TextView) row.findViewById(R.id.pay_status)).getText().toString());

        row.findViewById(R.id.tv_apply_drawback).performClick();
        settle();
        AppServer.Request info = server.last("/rest/v1.0/achievements/order-info");
        assertNotNull(info);
        assertEquals("O7", info.param("orderId"));
        assertEquals("UO7", info.param("unifiedOrderId"));
        Intent refundIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DrawBackActivity.class.getName(), refundIntent.getComponent().getClassName());

        DrawBackActivity refund = Robolectric.buildActivity(DrawBackActivity.class, refundIntent).setup().get();
        settle();
        firstRow(refund.findViewById(R.id.rv)).performClick();
        settle();
        refund.findViewById(R.id.tv_sure_drawback).performClick();
        settle();
        AppServer.Request sent = server.last(REFUND_PATH);
        assertNotNull(sent);
        assertEquals("POST", sent.method);
        JSONObject body = new JSONObject(sent.body);
        assertEquals("UO7", body.getString("unifiedOrderId"));
        assertEquals("O7", body.getString("orderId"));
        assertEquals("ORG1", body.getString("orgId"));
        assertEquals("TK1", body.getString("taskId"));
        assertEquals("20.00", body.getString("amount"));
        JSONArray orders = body.getJSONArray("orderList");
        assertEquals(1, orders.length());
        assertEquals("P100", orders.getJSONObject(0).getString("clanPersonCode"));

        Intent result = shadowOf(refund).getNextStartedActivity();
        assertEquals(ChargeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("drawBack", result.getStringExtra("type"));
        assertEquals("RF7", result.getStringExtra("unifiedOrderId"));
        assertTrue(refund.isFinishing());
        ChargeResultActivity done = Robolectric.buildActivity(ChargeResultActivity.class, result).setup().get();
        assertEquals(done.getString(R.string.drawback_suc),
                ((TextView) done.findViewById(R.id.result_tip)).getText().toString());
        // The order list reloads after the refund.
        assertEquals(2, server.requests("/rest/v1.0/achievements/order-list").size());
    }

    private static View firstRow(RecyclerView rv) {
        layout(rv);
        return rv.getChildAt(0);
    }

    /** The agent taps "entry fee" and the picker returns the member 王小 at 20 yuan. */
    private static void pickMember(Activity activity) throws Exception {
        activity.findViewById(R.id.ll_add_fee).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentAddPersonCostActivity.class.getName(), pick.getComponent().getClassName());
        AddPersonInfo person = new AddPersonInfo();
        person.setPersonName("王小");
        person.setClanPersonCode("P100");
        person.setChargeId("F1");
        person.setAmount("20");
        ArrayList<AddPersonInfo> chosen = new ArrayList<>();
        chosen.add(person);
        Intent result = new Intent();
        result.putExtra("addPersonFeePersonList", chosen);
        result.putExtra("addPersonTotalFee", 20.0);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        settle();
    }
}
