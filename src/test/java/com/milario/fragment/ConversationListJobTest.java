package com.milario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.onScreen;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.common.widght.TitleView;
import com.common.zxing.android.CaptureActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.login.activity.ScanInfoActivity;
import com.message.activity.ChatActivity;
import com.milario.activity.MainActivity;
import com.milario.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Messages tab: a friend's unread message shows in the conversation list with its count,
 * tapping the row opens the chat with that friend, and the scanner of the add menu hands the code
 * it reads to the scan result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListJobTest {
    static {
        AppServer.start();
    }

    private static final String FRIEND = "13900000002";

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        TestSession.server();
        // the user agreed to the terms and signed in before
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
        TestSession.signInToChat();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A friend's text message, 周末回家吃饭, arrives over chat. */
    private static void receiveText(String from) {
        EMMessage incoming = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        incoming.addBody(new EMTextMessageBody("周末回家吃饭"));
        incoming.setFrom(from);
        EMClient.getInstance().chatManager().receiveMessage(incoming);
    }

    @Test
    public void unreadConversationShowsAndOpensChat() {
        receiveText(FRIEND);

        MainActivity activity = screens.open(MainActivity.class, null);
        idle();
        ViewGroup bottomBar = activity.findViewById(R.id.bottomView);
        bottomBar.getChildAt(0).performClick();
        idle();

        RecyclerView list = activity.findViewById(R.id.recycle_view_name);
        assertNotNull(list);
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list);
        View row = list.getChildAt(0);
        assertNotNull(row);
        TextView message = row.findViewById(R.id.message);
        assertTrue(message.getText().toString().contains("周末回家吃饭"));
        TextView unread = row.findViewById(R.id.unread_msg_number);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());

        // tapping the row opens the chat once storage and microphone are allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        row.findViewById(R.id.main).performClick();
        idle();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(FRIEND, chat.getStringExtra("gn"));

        // "scan" in the title's add menu opens the QR scanner; the code it reads is shown
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((TitleView) activity.findViewById(R.id.title)).getIvSave().performClick();
        idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.ll_three_menu).performClick();
        idle();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertNotNull(scan);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                scan.putExtra(CaptureActivity.EXTRA_CODE, "https://example.org/invite")).setup().get();
        Intent result = shadowOf(scanner).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(ScanInfoActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("https://example.org/invite", result.getStringExtra("qr_scan_result"));
    }

    @Test
    public void shorterSearchFindsTheFriendsAgain() {
        // the start-up data (init-data) brings two friends, and each has sent a message
        AppServer server = AppServer.start();
        server.seed("POST", "/rest/v1.6/init-data", "{\"resMap\":{\"codeDetailMd5\":\"d1\",\"codeRelationMd5\":\"r1\","
                + "\"codeDetail_zip\":{\"template\":[\"gn\",\"personName\",\"personCode\",\"gender\",\"userId\",\"name\"],"
                + "\"values\":[[\"13900000002\",\"王小明\",\"P0002\",\"1\",\"u-2\",\"W\"],[\"13900000003\",\"王小红\",\"P0003\",\"2\",\"u-3\",\"W\"]]},"
                + "\"codeRelation_zip\":{\"template\":[\"gn\"],\"values\":[[\"13900000002\"],[\"13900000003\"]]}}}");
        receiveText(FRIEND);
        receiveText("13900000003");

        MainActivity activity = screens.open(MainActivity.class, null);
        TestSession.awaitRequests(server, "/rest/v1.6/init-data", 1);
        TestSession.settle();
        ViewGroup bottomBar = activity.findViewById(R.id.bottomView);
        bottomBar.getChildAt(0).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycle_view_name);
        assertEquals(2, list.getAdapter().getItemCount());

        // a full name finds one friend; taking its last character off finds both again
        EditText search = onScreen((EditText) activity.findViewById(R.id.query_message));
        search.setText("王小明");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("王小");
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
