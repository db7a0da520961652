package com.draneto.mywallet.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alronor.app.alronor.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.SettingsStore;
import stubserver.AppServer;
import testsupport.TestSession;

/**
 * The wallet, withdraw: with an Alipay account bound, the user withdraws 20 yuan, the
 * server checks the amount, the user types the pay password, the withdraw order is sent and the
 * result page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    @Before
    public void setUp() {
        allowTap();
        server = session();
        storeLocks("100.00", "01258");
        SettingsStore.getInstance().setBindState("02");
    }

    @Test
    public void withdrawToAlipayWithPayPassword() throws Exception {
        server.seed("GET", "/rest/v1.0/orders/withdraw", "{\"flag\":true,\"tradeAmount\":\"20.00\",\"serviceCharge\":\"0.00\"}");
        server.seed("GET", "/rest/v1.0/wallets/validate-pay-password", "{\"validateResult\":true}");
        server.seed("POST", "/rest/v1.0/orders", "{\"orderId\":\"W1\"}");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        tap(wallet.findViewById(R.id.ll_withdraw));
        Intent next = started(wallet);
        assertEquals(WithDrawActivity.class.getName(), next.getComponent().getClassName());
        WithDrawActivity withdraw = open(next);

        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("20");
        idle();
        allowTap();
        tap(withdraw.findViewById(R.id.tv_sure_withdraw));
        waitFor(() -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.getContentView().findViewById(R.id.am_nkv_keyboard) != null;
        });
        AppServer.Request check = server.last("/rest/v1.0/orders/withdraw");
        assertEquals("20", check.param("tradeAmount"));
        assertEquals("02", check.param("payWay"));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        typeKeys(popup.getContentView().findViewById(R.id.am_nkv_keyboard), "123456");
        waitFor(() -> server.last("/rest/v1.0/orders") != null);
        JSONObject body = new JSONObject(server.last("/rest/v1.0/orders").body);
        assertEquals("123456", body.getString("password"));
        JSONObject order = body.getJSONObject("withdraw");
        assertEquals("02", order.getString("tradeType"));
        assertEquals("02", order.getString("payWay"));
        assertEquals("20.00", order.getString("tradeAmount"));
        waitFor(() -> server.last("/rest/v1.0/orders/W1") != null);
        assertEquals("PUT", server.last("/rest/v1.0/orders/W1").method);
        Intent result = waitStarted(withdraw);
        assertEquals(WithDrawResultActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void tooSmallAmountAndWrongPayPasswordSendNoOrder() {
        server.seed("GET", "/rest/v1.0/orders/withdraw", "{\"flag\":true,\"tradeAmount\":\"20.00\",\"serviceCharge\":\"0.00\"}");
        server.seed("GET", "/rest/v1.0/wallets/validate-pay-password", "{\"validateResult\":false,\"message\":\"支付密码错误，还可以输入2次\"}");
        WithDrawActivity withdraw = open(WithDrawActivity.class);
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("1");
        idle();
        tap(withdraw.findViewById(R.id.tv_sure_withdraw));
        idle();
        android.app.Dialog tooSmall = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(tooSmall);
        assertTrue(showsText(tooSmall.getWindow().getDecorView(), "单笔转出金额不能小于2.0元"));
        assertTrue(server.requests("/rest/v1.0/orders/withdraw").isEmpty());
        tooSmall.dismiss();

        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("20");
        idle();
        tap(withdraw.findViewById(R.id.tv_sure_withdraw));
        waitFor(() -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.getContentView().findViewById(R.id.am_nkv_keyboard) != null;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        typeKeys(popup.getContentView().findViewById(R.id.am_nkv_keyboard), "000000");
        waitFor(() -> !popup.isShowing());
        android.app.Dialog wrong = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(wrong.isShowing());
        assertTrue(showsText(wrong.getWindow().getDecorView(), "支付密码错误，还可以输入2次"));
        assertTrue(server.requests("/rest/v1.0/orders").isEmpty());
    }

    @Test
    public void weChatWayShowsTheStoredFeeRate() {
        // The fee rates the app keeps from the server's start-up data (InitDataHandler).
        SettingsStore.getInstance().setAliServiceChargeRate("0.006");
        SettingsStore.getInstance().setWxServiceChargeRate("0.01");
        WithDrawActivity withdraw = open(WithDrawActivity.class);
        tap(TestSession.onScreen(withdraw.findViewById(R.id.ll_wechat_pay)));
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("20");
        idle();
        assertEquals("转出手续费率1.0%", ((TextView) withdraw.findViewById(R.id.tv_current_money)).getText().toString());
    }
}
