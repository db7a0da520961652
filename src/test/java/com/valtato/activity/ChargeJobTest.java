package com.valtato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ClanTreeTaps.menuItemAt;
import static testsupport.ClanTreeTaps.personAt;
import static testsupport.ClanTreeTaps.tapAt;
import static com.valtato.activity.AgentCollectJobTest.scrolledTo;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.tap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.draneto.addingfee.activity.OnLineChargeActivity;
import com.milario.activity.FamousPersonTreeActivity;
import com.milario.activity.MainActivity;
import com.milario.activity.MoreClanActivity;
import com.milario.activity.PaymentAddPersonCostActivity;
import com.milario.activity.SelectDistrictActivity;
import com.tree.surfaceview.FamilyTreeView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import app.common.WalletPrefs;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Charge: a new agent goes from the main screen to a member's collect screen (the
 * agent's clans under 更多宗族, the clan's tree, the member's 信息采集), opens its charge tab, is sent
 * back to choose the entry region first, picks the two members whose entry fees are paid, changes the
 * service person, chooses a book for one of them and charges it all in cash with the payer's
 * phone; the app sends the collection and offers the receipt of the order.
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
    private static final String MEMBERS_PATH = "/rest/v1.0/orders/filters/008";
    private static final String FEES_JSON = "{\"OrgName\":\"王氏宗亲会\",\"addPersonFeeList\":[{\"chargeId\":\"F1\","
            + "\"chargeName\":\"入谱费\",\"amount\":\"20\",\"isSelect\":\"1\"}],\"clanBookFeeList\":[{\"chargeId\":\"B1\","
            + "\"chargeName\":\"族谱\",\"amount\":\"100\",\"count\":\"0\"}],\"orgServiceType\":{\"A\":\"1\",\"B\":\"1\","
            + "\"C\":\"1\"},\"payeePersonInfoList\":[{"
            + "\"payeeId\":\"PY1\",\"payeeName\":\"王会计\",\"payeePersonName\":\"王会计\",\"payeePersonTel\":"
            + "\"13900000011\",\"payWayCash\":\"1\",\"payWayWechat\":\"1\",\"payWayAli\":\"1\",\"isSelect\":\"1\"}]}";
    private static final String MEMBER_P100 = "{\"clanPersonCode\":\"P100\",\"personName\":\"王小\",\"amount\":\"20\","
            + "\"payStatus\":\"0\",\"gender\":\"1\",\"isAlive\":\"1\",\"nodeType\":\"1\",\"chargeName\":\"入谱费\","
            + "\"chargeId\":\"F1\",\"mate\":\"\",\"appellation\":\"本人\"}";
    private static final String MEMBERS_JSON = "[" + MEMBER_P100 + ",{\"clanPersonCode\":\"P101\",\"personName\":\"王大\","
            + "\"amount\":\"20\",\"payStatus\":\"0\",\"gender\":\"1\",\"isAlive\":\"1\",\"nodeType\":\"1\","
            + "\"chargeName\":\"入谱费\",\"chargeId\":\"F1\",\"mate\":\"\",\"appellation\":\"儿子\"}]";
    private static final String REFUND_PATH = "/rest/v1.0/achievements/refund-order";
    private static final String SERVICE_PATH = "/rest/v1.0/org-collection-person-operate/collection-persons";

    private AppServer server;

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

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
        server.seed("GET", FEES_PATH, FEES_JSON);
        server.seed("GET", SERVICE_PATH, "{\"A\":[{\"collectionId\":\"C1\",\"personName\":\"李服务\",\"isSelect\":\"1\","
                + "\"userId\":\"S1\",\"tel\":\"13900000012\",\"taskPersonType\":\"1\",\"serviceType\":\"A\"},"
                + "{\"collectionId\":\"C2\",\"personName\":\"张服务\",\"isSelect\":\"0\",\"userId\":\"S2\","
                + "\"tel\":\"13900000013\",\"taskPersonType\":\"1\",\"serviceType\":\"A\"}]}");
        server.seed("GET", MEMBERS_PATH, MEMBERS_JSON);
        server.seed("GET", "/rest/v1.0/clan-persons/new-book-region", "[{\"regionId\":\"R1\",\"regionName\":\"福州市\","
                + "\"level\":\"5\"}]");
        server.seed("GET", "/rest/v1.0/orders/clan-book-fee-persons", "[{\"clanPersonCode\":\"P100\",\"personName\":\"王小\","
                + "\"payStatus\":\"0\",\"feeList\":[]},{\"clanPersonCode\":\"P101\",\"personName\":\"王大\","
                + "\"payStatus\":\"0\",\"feeList\":[]}]");
        server.seed("POST", "/rest/v1.0/org-collection-person-operate/pay", "{\"unifiedOrderId\":\"UO9\"}");
        CollectActivity activity = walkToCollect();

        // A new agent has no entry region yet: the charge tab sends the agent back to choose one.
        tap(activity.findViewById(R.id.tv_charge));
        settle();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(activity.getString(R.string.region_id_is_null),
                ((TextView) tip.getContentView().findViewById(R.id.tv_pop_content_single_button)).getText().toString());
        tap(tip.getContentView().findViewById(R.id.tv_pop_sure_single_button));
        tap(scrolledTo(activity.findViewById(R.id.tv_collect_select_regional)));
        Intent pickRegion = shadowOf(activity).getNextStartedActivity();
        SelectDistrictActivity district = Robolectric.buildActivity(SelectDistrictActivity.class, pickRegion).setup().get();
        settle();
        server.seed("GET", "/rest/v1.0/clan-persons/new-book-region", "[]");
        tap(firstRow(district.findViewById(R.id.rv_select_add)));
        settle();
        tap(district.findViewById(R.id.tv_select_add_finish));
        shadowOf(activity).receiveResult(pickRegion, shadowOf(district).getResultCode(), shadowOf(district).getResultIntent());
        settle();
        assertEquals("入谱区域：福州市", ((TextView) activity.findViewById(R.id.tv_collect_select_regional)).getText().toString());

        tap(activity.findViewById(R.id.tv_charge));
        settle();
        assertEquals("王会计", ((TextView) activity.findViewById(R.id.payee_name)).getText().toString());
        assertEquals("王小", ((TextView) activity.findViewById(R.id.et_pay_name)).getText().toString());

        // Nothing chosen yet: charging does not go on.
        tap(scrolledTo(activity.findViewById(R.id.tv_act_btn)));
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertEquals(2, pickMembers(activity));

        // The service person: 张服务 instead of 李服务.
        tap(scrolledTo(activity.findViewById(R.id.ll_service_person)));
        Intent pickService = shadowOf(activity).getNextStartedActivity();
        ServicePersonActivity service = Robolectric.buildActivity(ServicePersonActivity.class, pickService).setup().get();
        tap(firstRow(service.findViewById(R.id.rv)).findViewById(R.id.changeService));
        settle();
        RecyclerView persons = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        layout(persons);
        tap(persons.getChildAt(0));
        tap(persons.getChildAt(1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        tap(service.findViewById(R.id.tv_save));
        shadowOf(activity).receiveResult(pickService, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
        settle();
        assertEquals("张服务", ((TextView) activity.findViewById(R.id.tv_service_name)).getText().toString());

        // Books per person: one 族谱 for 王大.
        tap(scrolledTo(activity.findViewById(R.id.ll_buy_book)));
        Intent pickBooks = shadowOf(activity).getNextStartedActivity();
        SelectBuyBookPersonActivity books = Robolectric.buildActivity(SelectBuyBookPersonActivity.class, pickBooks).setup().get();
        settle();
        RecyclerView bookPersons = books.findViewById(R.id.rv);
        addOneBookForSecondPerson(books);
        layout(bookPersons);
        assertEquals("新添加   【族谱】X1", ((TextView) bookPersons.getChildAt(1).findViewById(R.id.new_person_info)).getText().toString());
        tap(books.findViewById(R.id.pay_commit));
        shadowOf(activity).receiveResult(pickBooks, shadowOf(books).getResultCode(), shadowOf(books).getResultIntent());
        settle();

        TestSession.onScreen(scrolledTo((EditText) activity.findViewById(R.id.et_pay_tel))).setText("13900000010");
        tap(scrolledTo(activity.findViewById(R.id.cash_pay)));
        tap(scrolledTo(activity.findViewById(R.id.tv_act_btn)));
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertNotNull(qr);
        assertEquals(ChargeQrcodeActivity.class.getName(), qr.getComponent().getClassName());
        HashMap<?, ?> order = (HashMap<?, ?>) qr.getSerializableExtra("map");
        assertEquals("2", order.get("addPersonFeeCount"));
        assertEquals("ORG1", order.get("orgId"));
        assertEquals("PY1", order.get("payeeId"));
        assertEquals("04", order.get("payWay"));
        assertEquals("04", qr.getStringExtra("type"));

        // The agent takes the cash and confirms; the receipt of the order is offered.
        ChargeQrcodeActivity cash = Robolectric.buildActivity(ChargeQrcodeActivity.class, qr).setup().get();
        assertEquals(cash.getString(R.string.need_collect_money, "140.00"),
                ((TextView) TestSession.onScreen(cash.findViewById(R.id.cash_tip))).getText().toString());
        tap(cash.findViewById(R.id.tv_act_btn));
        settle();
        JSONObject paid = new JSONObject(server.last("/rest/v1.0/org-collection-person-operate/pay").body);
        assertEquals("13900000010", paid.getJSONObject("payPersonInfo").getString("payTel"));
        assertEquals(2, paid.getJSONArray("addPersonFeePersonList").length());
        assertEquals("P101", paid.getJSONArray("clanBookFeePersonList").getJSONObject(0).getString("clanPersonCode"));
        assertEquals("S2", paid.getJSONArray("servicePersonList").getJSONObject(0).getString("userId"));
        Intent result = shadowOf(cash).getNextStartedActivity();
        assertEquals(ChargeResultActivity.class.getName(), result.getComponent().getClassName());
        ChargeResultActivity done = Robolectric.buildActivity(ChargeResultActivity.class, result).setup().get();
        tap(done.findViewById(R.id.tv_act_btn));
        Intent receipt = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("UO9", receipt.getStringExtra("unifiedOrderId"));
    }

    @Test
    public void onlineWechatChargeStaysUnpaid() throws Exception {
        WalletPrefs.getInstance().setWalletHadOpen(true);
        WalletPrefs.getInstance().applyPaymentConfig("01,02", "02");
        server.seed("GET", ONLINE_FEE_PATH, FEES_JSON);
        server.seed("GET", MEMBERS_PATH, "[" + MEMBER_P100 + "]");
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
        assertEquals(1, pickMembers(activity));

        TestSession.onScreen(scrolledTo((EditText) activity.findViewById(R.id.et_pay_name))).setText("王小");
        TestSession.onScreen(scrolledTo((EditText) activity.findViewById(R.id.et_pay_tel))).setText("13900000010");
        tap(scrolledTo(activity.findViewById(R.id.wechat_pay)));
        tap(scrolledTo(activity.findViewById(R.id.tv_act_btn)));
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

    /** On the book buyers' screen: the second person's 选择 and one more 族谱 on the count screen, saved. */
    private static void addOneBookForSecondPerson(SelectBuyBookPersonActivity books) throws Exception {
        RecyclerView bookPersons = books.findViewById(R.id.rv);
        layout(bookPersons);
        tap(bookPersons.getChildAt(1).findViewById(R.id.select_book));
        Intent pickCount = shadowOf(books).getNextStartedActivity();
        SelectBuyBookCountActivity count = Robolectric.buildActivity(SelectBuyBookCountActivity.class, pickCount).setup().get();
        tap(firstRow(count.findViewById(R.id.rv)).findViewById(R.id.rel_add));
        tap(count.findViewById(R.id.tv_save));
        shadowOf(books).receiveResult(pickCount, shadowOf(count).getResultCode(), shadowOf(count).getResultIntent());
    }

    @Test
    public void booksChosenBeforeASearchStayInTheOrder() throws Exception {
        WalletPrefs.getInstance().setWalletHadOpen(true);
        WalletPrefs.getInstance().applyPaymentConfig("01,02", "02");
        server.seed("GET", ONLINE_FEE_PATH, FEES_JSON);
        server.seed("GET", "/rest/v1.0/orders/clan-book-fee-persons", "[{\"clanPersonCode\":\"P100\",\"personName\":\"王小\","
                + "\"payStatus\":\"0\",\"feeList\":[]},{\"clanPersonCode\":\"P101\",\"personName\":\"王大\","
                + "\"payStatus\":\"0\",\"feeList\":[]}]");
        server.seed("POST", ORDER_PATH, "{\"orderId\":\"O1\",\"bizOrderId\":\"B1\",\"appid\":\"wx1\","
                + "\"partnerid\":\"P1\",\"prepayid\":\"PP1\",\"noncestr\":\"N1\",\"timestamp\":\"1\","
                + "\"package\":\"Sign=WXPay\",\"sign\":\"S1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnLineChargeActivity.class);
        intent.putExtra("bundle", AgentPerformanceJobTest.collectIntent().getBundleExtra("bundle"));
        OnLineChargeActivity activity = Robolectric.buildActivity(OnLineChargeActivity.class, intent).setup().get();
        settle();

        // One 族谱 for 王大, then a search for 王小 hides 王大's row before the payer confirms.
        tap(scrolledTo(activity.findViewById(R.id.ll_buy_book)));
        Intent pickBooks = shadowOf(activity).getNextStartedActivity();
        SelectBuyBookPersonActivity books = Robolectric.buildActivity(SelectBuyBookPersonActivity.class, pickBooks).setup().get();
        settle();
        RecyclerView bookPersons = books.findViewById(R.id.rv);
        addOneBookForSecondPerson(books);
        TestSession.onScreen((EditText) books.findViewById(R.id.query_message)).setText("王小");
        settle();
        layout(bookPersons);
        assertEquals(1, bookPersons.getAdapter().getItemCount());
        tap(books.findViewById(R.id.pay_commit));
        shadowOf(activity).receiveResult(pickBooks, shadowOf(books).getResultCode(), shadowOf(books).getResultIntent());
        settle();
        assertEquals("购谱总费用: ¥100.00", ((TextView) activity.findViewById(R.id.all_bug_book_fee)).getText().toString());

        TestSession.onScreen(scrolledTo((EditText) activity.findViewById(R.id.et_pay_name))).setText("王小");
        TestSession.onScreen(scrolledTo((EditText) activity.findViewById(R.id.et_pay_tel))).setText("13900000010");
        tap(scrolledTo(activity.findViewById(R.id.wechat_pay)));
        tap(scrolledTo(activity.findViewById(R.id.tv_act_btn)));
        settle();
        AppServer.Request order = server.last(ORDER_PATH);
        assertNotNull(order);
        JSONObject body = new JSONObject(order.body);
        assertEquals("100.00", body.getString("amount"));
        assertEquals("P101", body.getJSONArray("clanBookFeePersonList").getJSONObject(0).getString("clanPersonCode"));
    }

    @Test
    public void onlineChargeShowsTheFlaggedPayee() throws Exception {
        server.seed("GET", ONLINE_FEE_PATH, FEES_JSON.replace("\"isSelect\":\"1\"}]}", "\"isSelect\":\"1\"},{"
                + "\"payeeId\":\"PY2\",\"payeeName\":\"李会计\",\"payeePersonName\":\"李会计\",\"payeePersonTel\":"
                + "\"13900000012\",\"payWayCash\":\"1\",\"payWayWechat\":\"1\",\"payWayAli\":\"1\",\"isSelect\":\"0\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnLineChargeActivity.class);
        intent.putExtra("bundle", AgentPerformanceJobTest.collectIntent().getBundleExtra("bundle"));
        OnLineChargeActivity activity = Robolectric.buildActivity(OnLineChargeActivity.class, intent).setup().get();
        settle();
        assertEquals("王会计", ((TextView) TestSession.onScreen(scrolledTo(activity.findViewById(R.id.payee_name)))).getText().toString());
    }

    @Test
    public void theRegionTipClosedWithTheBackKeyLeavesTheCollectScreenUndimmed() throws Exception {
        server.seed("GET", FEES_PATH, FEES_JSON);
        CollectActivity activity = walkToCollect();
        tap(activity.findViewById(R.id.tv_charge));
        settle();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(0.7f, activity.getWindow().getAttributes().alpha, 0.001f);
        View popupRoot = tip.getContentView().getRootView();
        popupRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popupRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(tip.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void agentRefundsAPaidEntryFeeFromTheOrderList() throws Exception {
        server.seed("GET", FEES_PATH, FEES_JSON);
        server.seed("GET", "/rest/v1.0/achievements/order-list", "{\"totalPage\":\"1\",\"list\":[{\"orderId\":\"O7\","
                + "\"unifiedOrderId\":\"UO7\",\"payPersonName\":\"王小\",\"amount\":\"20\",\"status\":\"SUCCESS\"}]}");
        server.seed("GET", "/rest/v1.0/achievements/order-info", "{\"orderId\":\"O7\",\"list\":[{\"bizType\":\"07\","
                + "\"clanPersonCode\":\"P100\",\"personName\":\"王小\",\"amount\":\"20\",\"chargeId\":\"F1\",\"nodeType\":\"1\"}]}");
        server.seed("POST", REFUND_PATH, "{\"unifiedOrderId\":\"RF7\"}");
        CollectActivity collect = walkToCollect();
        tap(collect.findViewById(R.id.tv_save));
        Intent listIntent = shadowOf(collect).getNextStartedActivity();
        assertEquals(RecordListActivity.class.getName(), listIntent.getComponent().getClassName());
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, listIntent).setup().get();
        settle();
        TestSession.assertBoxesSayWhatGoesIn(list.getWindow().getDecorView());
        View row = firstRow(list.findViewById(R.id.rv));
        assertEquals("付款成功", ((TextView) row.findViewById(R.id.pay_status)).getText().toString());

        tap(row.findViewById(R.id.tv_apply_drawback));
        settle();
        AppServer.Request info = server.last("/rest/v1.0/achievements/order-info");
        assertNotNull(info);
        assertEquals("O7", info.param("orderId"));
        assertEquals("UO7", info.param("unifiedOrderId"));
        Intent refundIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DrawBackActivity.class.getName(), refundIntent.getComponent().getClassName());

        DrawBackActivity refund = Robolectric.buildActivity(DrawBackActivity.class, refundIntent).setup().get();
        settle();
        TestSession.assertBoxesSayWhatGoesIn(refund.getWindow().getDecorView());
        tap(firstRow(refund.findViewById(R.id.rv)));
        settle();
        tap(refund.findViewById(R.id.tv_sure_drawback));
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

    /**
     * The agent's way in, from the main screen: the tree tab's round button and its 更多宗族, the
     * title's 变更机构 (the clans the agent collects for), the clan, then on its tree a tap on the
     * member 王小 (the person the tree centres on) and the menu's 信息采集.
     */
    private CollectActivity walkToCollect() throws Exception {
        // The start-up data the main screen asks for names the user a field agent.
        server.seed("POST", "/rest/v1.6/init-data", "{\"isCollectionPerson\":\"1\"}");
        server.seed("GET", "/rest/v1.0/org-collection-person-operate/orgs", "{\"list\":[{\"orgName\":\"王氏宗亲会\","
                + "\"orgId\":\"ORG1\",\"clanTreeCode\":\"T1\",\"clanBranchesId\":\"B1\",\"clanPersonCode\":\"P100\","
                + "\"clanPedigreeName\":\"太原堂\",\"taskId\":\"TK1\"}]}");
        server.seed("POST", "/rest/v1.0/clan-trees/persons", "{\"resMap\":{\"head\":{\"clanPersonCode\":\"P100\","
                + "\"queryPersonCode\":\"P100\",\"orgId\":\"ORG1\",\"orgName\":\"王氏宗亲会\"},\"codeGen_zip\":{\"template\":"
                + "[\"personCode\",\"generation\",\"child\",\"hasChild\",\"fatherCode\",\"type\",\"mate\",\"pedigree\","
                + "\"personName\",\"hasFather\"],\"values\":[[\"P1\",\"1\",\"P100\",\"1\",\"\",\"1\",\"\",\"\",\"王父\",\"0\"],"
                + "[\"P100\",\"2\",\"\",\"0\",\"P1\",\"1\",\"\",\"\",\"王小\",\"1\"]]},\"codeDetail_zip\":{\"template\":"
                + "[\"personCode\",\"personName\",\"gender\",\"generation\",\"type\",\"isLive\"],\"values\":["
                + "[\"P1\",\"王父\",\"1\",\"1\",\"1\",\"0\"],[\"P100\",\"王小\",\"1\",\"2\",\"1\",\"1\"]]}}}");
        ActivityController<MainActivity> mainScreen = screens.track(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = mainScreen.get();
        TestSession.awaitRequests(server, "/rest/v1.6/init-data", 1);
        settle();
        ViewGroup round = main.findViewById(R.id.sm_family_tree_fragment);
        tap(round.getChildAt(round.getChildCount() - 1));
        settle();
        tap(round.getChildAt(3));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreClanActivity.class.getName(), more.getComponent().getClassName());
        mainScreen.pause();
        MoreClanActivity clans = screens.open(MoreClanActivity.class, more);
        settle();
        tap(clans.findViewById(R.id.tv_save));
        settle();
        tap(firstRow(clans.findViewById(R.id.rv_more_clan_service)));
        Intent open = shadowOf(clans).getNextStartedActivity();
        assertEquals(FamousPersonTreeActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<FamousPersonTreeActivity> treeScreen =
                screens.track(Robolectric.buildActivity(FamousPersonTreeActivity.class, open).create());
        // The screen has its size before the server's answer arrives, as on a device.
        layout(treeScreen.get().getWindow().getDecorView());
        treeScreen.start().postCreate(null).resume().visible();
        TestSession.awaitRequests(server, "/rest/v1.0/clan-trees/persons", 1);
        settle();
        // Where the tree draws 王小 and, once tapped, its menu's first item (信息采集): the tree is
        // drawn on a canvas, with no view per person, so the places are read from the tree view.
        FamilyTreeView tree = treeScreen.get().findViewById(R.id.fv_famous_person);
        tapAt(tree, personAt(tree, "P100"));
        settle();
        assertTrue(tree.showMenu);
        tapAt(tree, menuItemAt(tree, treeScreen.get().getString(R.string.menu_info_collect)));
        Intent collect = shadowOf(treeScreen.get()).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
        treeScreen.pause();
        CollectActivity screen = screens.open(CollectActivity.class, collect);
        settle();
        return screen;
    }

    private static View firstRow(RecyclerView rv) {
        layout(rv);
        return rv.getChildAt(0);
    }

    /** The agent taps "entry fee" and picks every unpaid member the picker lists; returns how many. */
    private static int pickMembers(Activity activity) throws Exception {
        tap(scrolledTo(activity.findViewById(R.id.ll_add_fee)));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentAddPersonCostActivity.class.getName(), pick.getComponent().getClassName());
        PaymentAddPersonCostActivity picker = Robolectric.buildActivity(PaymentAddPersonCostActivity.class, pick).setup().get();
        settle();
        RecyclerView members = picker.findViewById(R.id.rv_payment_add_person_cost);
        layout(members);
        int count = members.getChildCount();
        for (int i = 0; i < count; i++) {
            tap(members.getChildAt(i));
        }
        tap(picker.findViewById(R.id.tv_payment_commit));
        List<?> chosen = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("addPersonFeePersonList");
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        return chosen.size();
    }
}
