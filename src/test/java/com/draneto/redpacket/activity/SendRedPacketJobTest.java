package com.draneto.redpacket.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.assertBoxesSayWhatGoesIn;
import static testsupport.TestSession.waitFor;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.alronor.app.alronor.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/**
 * Job 10, send a red packet: in a one-to-one chat the user enters 8.88 yuan and a note, pays from
 * the wallet balance with the pay password, and the packet order goes to the server; a group
 * packet of three goes the same way; with too little balance the app offers recharge, behind the
 * gesture lock, and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketJobTest {
    static {
        AppServer.start();
    }

    private AppServer server;

    @Before
    public void setUp() {
        allowTap();
        server = session();
        storeLocks("20.00", "01258");
    }

    @Test
    public void singlePacketPaidFromBalanceWithPayPassword() throws Exception {
        server.seed("GET", "/rest/v1.0/wallets/validate-pay-password", "{\"validateResult\":true}");
        server.seed("POST", "/rest/v1.0/red-packets/operations/001", "{\"orderId\":\"RP1\",\"redPacketId\":\"RP1\"}");
        SendSingleRedPacketActivity send = open(SendSingleRedPacketActivity.class);
        assertBoxesSayWhatGoesIn(send.getWindow().getDecorView());
        ((EditText) send.findViewById(R.id.red_packet_money)).setText("8.88");
        ((EditText) send.findViewById(R.id.et_leave_message)).setText("节日快乐");
        idle();
        assertTrue(showsText(send, "8.88"));
        allowTap();
        tap(send.findViewById(R.id.tv_act_btn));
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        typeKeys(popup.getContentView().findViewById(R.id.number_keyboard), "123456");
        waitFor(() -> !server.requests("/rest/v1.0/red-packets/operations/001").isEmpty()
                || !server.requests("/rest/v1.0/red-packets/operations/002").isEmpty());
        AppServer.Request sent = server.last("/rest/v1.0/red-packets/operations/001");
        assertNotNull(sent);
        assertEquals("123456", server.last("/rest/v1.0/wallets/validate-pay-password").param("payPassword"));
        JSONObject body = new JSONObject(sent.body);
        assertEquals("03", body.getString("payWay"));
        assertEquals("8.88", body.getString("totalAmount"));
        assertEquals("1", body.getString("redPacketNum"));
        assertEquals("节日快乐", body.getString("message"));
        assertEquals("123456", body.getString("password"));
    }

    @Test
    public void groupPacketOfThreePaidFromBalance() throws Exception {
        server.seed("GET", "/rest/v1.0/wallets/validate-pay-password", "{\"validateResult\":true}");
        server.seed("POST", "/rest/v1.0/red-packets/operations/001", "{\"orderId\":\"RP2\",\"redPacketId\":\"RP2\"}");
        SendMultiPlayerRedpacketActivity send = open(SendMultiPlayerRedpacketActivity.class);
        ((EditText) send.findViewById(R.id.et_redpacket_count)).setText("3");
        ((EditText) send.findViewById(R.id.et_redpacket)).setText("9.00");
        idle();
        tap(send.findViewById(R.id.tv_act_btn));
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        typeKeys(popup.getContentView().findViewById(R.id.number_keyboard), "123456");
        waitFor(() -> server.last("/rest/v1.0/red-packets/operations/001") != null);
        JSONObject body = new JSONObject(server.last("/rest/v1.0/red-packets/operations/001").body);
        assertEquals("03", body.getString("payWay"));
        assertEquals("3", body.getString("redPacketNum"));
        assertEquals("123456", body.getString("password"));
    }

    @Test
    public void shortBalanceOffersRechargeBehindTheGesture() {
        app.common.SettingsStore.getInstance().setWalletMoney("1.00");
        SendSingleRedPacketActivity send = open(SendSingleRedPacketActivity.class);
        ((EditText) send.findViewById(R.id.red_packet_money)).setText("8.88");
        idle();
        tap(send.findViewById(R.id.tv_act_btn));
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(showsText(dialog.getWindow().getDecorView(), send.getString(R.string.balance_insufficient, "1.00")));
        tap(dialog.findViewById(R.id.tv_dialog_reg_yes));
        idle();
        android.content.Intent lock = started(send);
        assertEquals(com.draneto.mywallet.gesturelock.activity.GestureVerifyActivity.class.getName(), lock.getComponent().getClassName());
        com.draneto.mywallet.gesturelock.activity.GestureVerifyActivity verify = open(lock);
        com.draneto.mywallet.gesturelock.customview.PatternLockerView pattern = verify.findViewById(R.id.pattern_lock_view);
        draw(pattern, 0, 1, 2, 5, 8);
        touch(pattern);
        android.content.Intent recharge = started(verify);
        assertEquals(com.draneto.mywallet.activity.ReChargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertTrue(server.requests("/rest/v1.0/red-packets/operations/001").isEmpty());
    }
}
