package com.draneto.mywallet.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSession.waitFor;

import android.content.Intent;

import com.alronor.app.alronor.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.SettingsStore;
import stubserver.AppServer;

/**
 * The wallet, binding: the user unbinds the bound Alipay account after proving the pay
 * password (the server gets the unbind request, the wallet shows Alipay unbound), then tries to
 * bind WeChat, which asks for the WeChat app on a phone without it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    @Before
    public void setUp() {
        allowTap();
        server = session();
        storeLocks("5.00", "01258");
        SettingsStore.getInstance().setBindState("02");
        SettingsStore.getInstance().setBindAliNick("张三");
        SettingsStore.getInstance().setBindAliAccount("138****0000");
    }

    @Test
    public void unbindAlipayWithPayPasswordThenBindWechat() throws Exception {
        server.seed("GET", "/rest/v1.0/wallets/validate-pay-password", "{\"validateResult\":true}");
        server.seed("POST", "/rest/v1.0/order/operations/002", "{}");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        assertTrue(showsText(wallet, wallet.getString(R.string.is_binding)));
        tap(wallet.findViewById(R.id.alipay_binding));
        Intent next = started(wallet);
        assertEquals(BindingActivity.class.getName(), next.getComponent().getClassName());
        BindingActivity binding = open(next);
        assertTrue(showsText(binding, "张三"));
        allowTap();
        tap(binding.findViewById(R.id.tv_act_btn));
        idle();
        Intent verify = started(binding);
        assertEquals(UserPassVerifyIdentityActivity.class.getName(), verify.getComponent().getClassName());
        UserPassVerifyIdentityActivity passCheck = open(verify);
        typeKeys(passCheck.findViewById(R.id.am_nkv_keyboard), "123456");
        waitFor(() -> binding.isFinishing());
        idle();
        assertEquals("02", new JSONObject(server.last("/rest/v1.0/order/operations/002").body).getString("unbindingType"));
        assertEquals(binding.getString(R.string.alipay_unbind_suc), toastText());
        assertTrue(binding.isFinishing());
        assertEquals("00", SettingsStore.getInstance().getBindState());
        idle();
        layout(wallet);
        assertEquals(wallet.getString(R.string.unbounded),
                ((android.widget.TextView) wallet.findViewById(R.id.alipayBindingState)).getText().toString());

        // WeChat: not bound, the button binds, but no WeChat app is installed
        allowTap();
        BindingActivity wechat = open(new Intent(wallet, BindingActivity.class).putExtra("type", 0));
        assertTrue(showsText(wechat, wechat.getString(R.string.bind_wechat)));
        allowTap();
        tap(wechat.findViewById(R.id.tv_act_btn));
        idle();
        assertEquals(wechat.getString(R.string.please_install_wechat_client), toastText());
    }
}
