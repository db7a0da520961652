package com.draneto.admin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.draneto.addingfee.activity.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.common.WalletPrefs;
import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * In a clan without an organisation, a member reads the admin privileges and rules,
 * agrees and pays the admin fee (biz type "12"); the payment stays unpaid and the role is not opened.
 */
@RunWith(RobolectricTestRunner.class)
public class NoOrgClanAdminJobTest {

    static {
        AppServer.start();
    }

    private static final String FULL_PATH = "/rest/v1.1/clan-tree-admins/full-spectrum-admin";
    private static final String PERMISSIONS_PATH = "/rest/v1.0/clan-tree-admins/permissions";
    private static final String RULES_PATH = "/rest/v1.0/clan-tree-admins/rules";
    private static final String ORDER_PATH = "/rest/v1.0/orders/unified-orders";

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
    public void memberReadsRulesAndReachesUnpaidAdminFee() throws Exception {
        server.seed("GET", FULL_PATH, "{\"isOrgData\":\"0\",\"list\":[]}");
        server.seed("GET", PERMISSIONS_PATH, "[{\"description\":\"编辑族谱\",\"url\":\"\"},"
                + "{\"description\":\"审核成员\",\"url\":\"\"}]");
        server.seed("GET", RULES_PATH, "{\"text1\":\"管理员须实名\",\"text2\":\"服务期一年\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoOrgClanAdminActivity.class);
        intent.putExtra("clanTreeCode", TestSession.TREE_CODE);
        NoOrgClanAdminActivity list = Robolectric.buildActivity(NoOrgClanAdminActivity.class, intent).setup().get();
        settle();
        assertEquals(TestSession.TREE_CODE, server.last(FULL_PATH).param("clanTreeCode"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_content).getVisibility());
        TextView apply = list.findViewById(R.id.tv_save);
        assertEquals(list.getString(R.string.apply_clan_manager), apply.getText().toString());
        apply.performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NoOrgClanAdminApplyActivity.class.getName(), next.getComponent().getClassName());
        NoOrgClanAdminApplyActivity applyScreen = Robolectric.buildActivity(NoOrgClanAdminApplyActivity.class, next)
                .setup().get();
        settle();
        RecyclerView grid = applyScreen.findViewById(R.id.rv);
        assertEquals(2, grid.getAdapter().getItemCount());
        TextView open = applyScreen.findViewById(R.id.open_admin);
        assertEquals("立即开通（10000元）", open.getText().toString());
        open.performClick();

        next = shadowOf(applyScreen).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("type"));
        NoOrgClanApplyAdminRuleActivity rules = Robolectric.buildActivity(NoOrgClanApplyAdminRuleActivity.class, next)
                .setup().get();
        settle();
        assertEquals("管理员须实名", ((TextView) rules.findViewById(R.id.tv1)).getText().toString());
        assertEquals("服务期一年", ((TextView) rules.findViewById(R.id.tv2)).getText().toString());
        rules.findViewById(R.id.agree_rule_and_open).performClick();

        next = shadowOf(rules).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("type"));
        assertEquals("10000", next.getStringExtra("amount"));
        assertEquals(TestSession.PERSON_CODE, next.getStringExtra("personCodes"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, next).setup().get();
        settle();
        assertEquals(rules.getString(R.string.open_admin),
                ((TextView) payment.findViewById(R.id.tv_fee_name)).getText().toString());
        // Paying creates the order (biz type "12"); the pay SDK gets no order to pay here.
        WalletPrefs.getInstance().setWalletHadOpen(true);
        payment.findViewById(R.id.tv_sure_pay).performClick();
        settle();
        AppServer.Request order = server.last(ORDER_PATH);
        assertNotNull(order);
        JSONObject body = new JSONObject(order.body);
        assertEquals("12", body.getString("bizType"));
        assertEquals("10000", body.getString("tradeAmount"));
        assertEquals(TestSession.PERSON_CODE, body.getString("personCodes"));
        assertEquals("02", body.getString("payWay"));
        // Nothing was paid: the apply screen still offers opening.
        assertEquals(View.VISIBLE, applyScreen.findViewById(R.id.ll_one).getVisibility());
        assertFalse(applyScreen.findViewById(R.id.ll_two).getVisibility() == View.VISIBLE);
    }
}
