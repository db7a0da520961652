package com.bribevel.grouplist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alronor.app.alronor.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.milario.activity.ComplainActivity;
import com.milario.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.AppServer;
import testsupport.AlbumPicks;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * One-to-one chat settings (the screen the chat's title icon opens): clearing the history
 * removes the conversation, and blacklisting the friend, once confirmed, is sent to the server and
 * removes the conversation too. A complaint about the friend sends only the pictures left on it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonChatSettingsJobTest {
    static {
        AppServer.start();
    }

    private static final String FRIEND = "13900000002";
    private AppServer server;
    private final OpenedScreens screens = new OpenedScreens();

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
        TestSession.signInToChat();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void receive(String text) {
        EMMessage incoming = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        incoming.addBody(new EMTextMessageBody(text));
        incoming.setFrom(FRIEND);
        EMClient.getInstance().chatManager().receiveMessage(incoming);
    }

    private static PersonInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra("gn", FRIEND).putExtra("personUrl", "").putExtra("gender", "1").putExtra("personName", "李四");
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void clearHistoryAndBlacklist() {
        receive("你好");
        PersonInfoActivity activity = open();
        activity.findViewById(R.id.btn_clear_chat_record).performClick();
        idle();
        assertNull(EMClient.getInstance().chatManager().getConversation(FRIEND));

        receive("还在吗");
        activity.findViewById(R.id.rel_add_black).performClick();
        idle();
        Dialog confirm = ShadowDialog.getShownDialogs().isEmpty() ? null : ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        assertNotNull(confirm);
        confirm.findViewById(R.id.tv_dialog_reg_yes).performClick();
        waitFor(() -> EMClient.getInstance().chatManager().getConversation(FRIEND) == null);
        AppServer.Request request = server.last("/rest/v1.0/black-list");
        assertNotNull(request);
        assertEquals("POST", request.method);
        assertNull(EMClient.getInstance().chatManager().getConversation(FRIEND));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aComplaintSendsOnlyThePicturesLeftOnIt() throws Exception {
        PersonInfoActivity settings = open();
        TestSession.tap(settings.findViewById(R.id.tv_complain));
        Intent complainIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), complainIntent.getComponent().getClassName());
        ComplainActivity complain = screens.open(ComplainActivity.class, complainIntent);
        ((EditText) complain.findViewById(R.id.et_advise_context)).setText("发广告骚扰");
        AlbumPicks.sendsOnlyThePicturesLeftOnIt(complain, screens, server);
    }
}
