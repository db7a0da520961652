package com.draneto.redpacket.activity;

import static com.draneto.mywallet.WalletJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.assertBoxesSayWhatGoesIn;
import static testsupport.TestSession.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.common.widght.MainBottomBarView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.message.activity.ChatActivity;
import com.milario.activity.MainActivity;
import com.velnovia.widget.ChatInputMenu;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Send a red packet: in a one-to-one chat the user enters 8.88 yuan and a note, pays from
 * the wallet balance with the pay password, and the packet order goes to the server; a group
 * packet of three goes the same way, and by fingerprint the order goes out only once the finger
 * is read; with too little balance the app offers recharge, behind the
 * gesture lock, and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketJobTest {
    static {
        AppServer.start();
    }

    private static final String FRIEND = "13900000002";

    private final OpenedScreens screens = new OpenedScreens();
    private AppServer server;

    @Before
    public void setUp() {
        allowTap();
        server = session();
        storeLocks("20.00", "01258");
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    /**
     * From the main screen: the messages tab, the friend's conversation (a message the friend
     * sent), then the chat's "+" panel and its red packet item; the chat opens the single packet
     * screen. The start-up data (init-data) tells the app the wallet is open.
     */
    private SendSingleRedPacketActivity openFromChat() {
        server.seed("POST", "/rest/v1.6/init-data", "{\"openFunction\":{\"enableWallet\":\"1\","
                + "\"chargeWay\":\"01,02\",\"withdrawWay\":\"02,01\"},\"accountMap\":" + walletInfo("20.00", true, "01258") + "}");
        TestSession.signInToChat();
        EMMessage hello = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        hello.addBody(new EMTextMessageBody("在吗"));
        hello.setFrom(FRIEND);
        EMClient.getInstance().chatManager().receiveMessage(hello);
        MainActivity main = screens.open(MainActivity.class, null);
        TestSession.awaitRequests(server, "/rest/v1.6/init-data", 1);
        TestSession.settle();
        TestSession.tap(((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(MainBottomBarView.TAB_MESSAGE));
        idle();
        RecyclerView conversations = main.findViewById(R.id.recycle_view_name);
        TestSession.tap(TestSession.conversationRow(conversations, FRIEND).findViewById(R.id.main));
        idle();
        ChatActivity chat = screens.open(ChatActivity.class, started(main));
        idle();
        ChatInputMenu input = chat.findViewById(R.id.input_menu);
        // the input row's "+" key (after the box and the emoji key) opens the panel
        TestSession.tap(input.getPrimaryMenu().getChildAt(2));
        TestSession.tap(childShowing(input, chat.getString(R.string.send_redpacket)));
        idle();
        Intent packet = started(chat);
        assertEquals(SendSingleRedPacketActivity.class.getName(), packet.getComponent().getClassName());
        return screens.open(SendSingleRedPacketActivity.class, packet);
    }

    /** The item of the chat's "+" panel (the input menu's third part, under the row and the emoji panel) named text. */
    private static View childShowing(ChatInputMenu input, String text) {
        ViewGroup panel = (ViewGroup) input.getChildAt(2);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (showsText(panel.getChildAt(i), text)) {
                return panel.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    public void singlePacketPaidFromBalanceWithPayPassword() throws Exception {
        server.seed("GET", "/rest/v1.0/wallets/validate-pay-password", "{\"validateResult\":true}");
        server.seed("POST", "/rest/v1.0/red-packets/operations/001", "{\"orderId\":\"RP1\",\"redPacketId\":\"RP1\"}");
        SendSingleRedPacketActivity send = openFromChat();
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
    public void groupPacketPaidByFingerprintGoesOutOnlyAfterTheFinger() throws Exception {
        org.robolectric.shadows.ShadowFingerprintManager finger = enrolledFinger();
        app.common.SettingsStore.getInstance().setServicFingerPay(true);
        server.seed("POST", "/rest/v1.0/red-packets/operations/001", "{\"orderId\":\"RP3\",\"redPacketId\":\"RP3\"}");
        SendMultiPlayerRedpacketActivity send = open(SendMultiPlayerRedpacketActivity.class);
        ((EditText) send.findViewById(R.id.et_redpacket_count)).setText("3");
        ((EditText) send.findViewById(R.id.et_redpacket)).setText("9.00");
        idle();
        tap(send.findViewById(R.id.tv_act_btn));
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSession.tap(popup.getContentView().findViewById(R.id.tv_finger_pay_now));
        TestSession.settle();
        assertNull(server.last("/rest/v1.0/red-packets/operations/001"));
        // the finger on the sensor
        finger.authenticationSucceeds();
        waitFor(() -> server.last("/rest/v1.0/red-packets/operations/001") != null);
        JSONObject body = new JSONObject(server.last("/rest/v1.0/red-packets/operations/001").body);
        assertEquals("03", body.getString("payWay"));
        assertEquals("1", body.getString("passwordType"));
    }

    @Test
    public void fixedGroupPacketOfMoreThan200EachIsRefused() {
        SendMultiPlayerRedpacketActivity send = open(SendMultiPlayerRedpacketActivity.class);
        // the fixed-amount mode: two packets of 250.00 each
        tap(send.findViewById(R.id.tv_redpacket_type));
        ((EditText) send.findViewById(R.id.et_redpacket_count)).setText("2");
        ((EditText) send.findViewById(R.id.et_redpacket)).setText("250");
        idle();
        View tip = send.findViewById(R.id.redpacket_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(showsText(tip, "单个红包最大金额不能超过200元"));
        tap(send.findViewById(R.id.tv_act_btn));
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup == null || popup.getContentView().findViewById(R.id.number_keyboard) == null);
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
