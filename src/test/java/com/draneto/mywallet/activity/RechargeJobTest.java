package com.draneto.mywallet.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSession.waitFor;

import android.content.Intent;
import android.widget.EditText;

import com.alronor.app.alronor.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;

/**
 * The wallet, recharge: from the wallet the user opens recharge, is told to enter an
 * amount, then recharges 50 yuan by WeChat; the order goes to the server, and as no WeChat app is
 * installed the payment does not happen (unpaid) and the user is asked to install WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    @Before
    public void setUp() {
        allowTap();
        server = session();
        storeLocks("12.00", "01258");
    }

    @Test
    public void rechargeByWechatStaysUnpaid() throws Exception {
        server.seed("POST", "/rest/v1.0/orders", "{\"orderId\":\"O100\",\"appid\":\"wx1\",\"partnerid\":\"p1\","
                + "\"prepayid\":\"pp1\",\"noncestr\":\"n1\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        tap(wallet.findViewById(R.id.ll_pay));
        Intent next = started(wallet);
        assertEquals(ReChargeActivity.class.getName(), next.getComponent().getClassName());
        ReChargeActivity recharge = open(next);

        allowTap();
        tap(recharge.findViewById(R.id.tv_act_btn));
        idle();
        assertEquals(recharge.getString(R.string.please_input_recharge_money), toastText());
        assertTrue(server.requests("/rest/v1.0/orders").isEmpty());

        ((EditText) recharge.findViewById(R.id.et_recharge_money)).setText("50");
        tap(recharge.findViewById(R.id.ll_wechat_pay));
        idle();
        allowTap();
        tap(recharge.findViewById(R.id.tv_act_btn));
        waitFor(() -> recharge.getString(R.string.please_install_wechat_client).equals(toastText()));
        idle();
        JSONObject charge = new JSONObject(server.last("/rest/v1.0/orders").body).getJSONObject("charge");
        assertEquals("01", charge.getString("tradeType"));
        assertEquals("50", charge.getString("tradeAmount"));
        assertEquals("01", charge.getString("payWay"));
        assertEquals(recharge.getString(R.string.please_install_wechat_client), toastText());
        // no payment, no status query, the wallet keeps its balance
        assertTrue(server.requests("/rest/v1.0/orders/O100").isEmpty());
        assertFalse(recharge.isFinishing());
        assertEquals("12.00", app.common.SettingsStore.getInstance().getWalletMoney());
    }
}
