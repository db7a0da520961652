package com.bribevel.grouplist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;
import static testsupport.TestSession.layout;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.common.widght.TitleView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.message.activity.ChatActivity;
import com.milario.activity.MainActivity;
import com.milario.application.MyApplication;
import com.velnovia.widget.ChatInputMenu;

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

import java.time.Duration;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Group chat: the group list shows the groups the server says the user joined, a tap opens
 * that group's chat, and a text sent there goes out as a group message; a group made with two
 * friends from the messages tab's '+' (发起群聊) is created on the server and its chat opens;
 * dissolving or leaving a group takes its conversation off the messages tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {
    static {
        AppServer.start();
    }

    private static final String GROUP = "100000000001";
    private static final String NEW_GROUP = "100000000002";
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
        MyApplication.getInstance().initSdks();
        TestSession.signInToChat();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The screen `from` started, opened as Android would, after checking it is a `screen`. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ClickState.reset();
        return screens.open(screen, intent);
    }

    private MainActivity messagesTab(ActivityController<MainActivity> main) {
        ((ViewGroup) main.get().findViewById(R.id.bottomView)).getChildAt(0).performClick();
        idle();
        return main.get();
    }

    private static int conversationRows(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.recycle_view_name)).getAdapter().getItemCount();
    }

    /** From the group's chat: its info screen, the red button (dissolve or leave) and 确定. */
    private void dissolveOrLeave(ChatActivity chat, String groupId, String owner) {
        server.seed("GET", "/rest/v1.0/im/chat-groups/" + groupId,
                "[{\"groupId\":\"" + groupId + "\",\"groupname\":\"新群\",\"memberCount\":\"3\",\"owner\":\"" + owner + "\"}]");
        ((TitleView) chat.findViewById(R.id.titleView)).getIvSave().performClick();
        GroupInfoActivity info = next(chat, GroupInfoActivity.class);
        TextView button = info.findViewById(R.id.tv_act_btn);
        waitFor(() -> button.getText().length() > 0);
        button.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_reg_yes).performClick();
        // the screen closes once the server has answered
        waitFor(info::isFinishing);
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.contentEquals(((TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listOpenAndSendInGroup() {
        server.seed("GET", "/rest/v1.0/im/users/" + TestSession.GN + "/joined-chat-groups",
                "[{\"groupId\":\"" + GROUP + "\",\"groupname\":\"张氏宗亲群\",\"memberCount\":\"12\",\"owner\":\"" + TestSession.GN + "\"}]");

        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        RecyclerView groups = list.findViewById(R.id.group_list_view);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        View root = list.getWindow().getDecorView();
        layout(root);
        View row = groups.getChildAt(0);
        assertNotNull(row);
        assertEquals("张氏宗亲群", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        row.performClick();
        idle();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(GROUP, open.getStringExtra("gn"));
        assertEquals(2, open.getIntExtra("chatType", 0));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        idle();
        ChatInputMenu inputMenu = chat.findViewById(R.id.input_menu);
        inputMenu.getPrimaryMenu().getEditText().setText("大家好");
        Button send = find(inputMenu, Button.class, "发送");
        send.performClick();
        idle();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(GROUP);
        assertTrue(conversation.isGroup());
        EMMessage sent = conversation.getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("大家好", ((EMTextMessageBody) sent.getBody()).getMessage());
    }

    @Test
    public void createWithTwoFriendsThenDissolve() throws Exception {
        // the start-up data (init-data) brings the user's two friends
        server.seed("POST", "/rest/v1.6/init-data", "{\"resMap\":{\"codeDetailMd5\":\"d1\",\"codeRelationMd5\":\"r1\","
                + "\"codeDetail_zip\":{\"template\":[\"gn\",\"personName\",\"personCode\",\"gender\",\"userId\",\"name\"],"
                + "\"values\":[[\"G0002\",\"李四\",\"P0002\",\"1\",\"u-2\",\"L\"],[\"G0003\",\"王五\",\"P0003\",\"1\",\"u-3\",\"W\"]]},"
                + "\"codeRelation_zip\":{\"template\":[\"gn\"],\"values\":[[\"G0002\"],[\"G0003\"]]}}}");
        server.seed("POST", "/rest/v1.0/im/chat-groups",
                "{\"groupId\":\"" + NEW_GROUP + "\",\"groupname\":\"新群\",\"memberCount\":\"3\",\"owner\":\"" + TestSession.GN + "\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);

        // messages tab: '+' → 发起群聊, tick both friends, 完成
        ActivityController<MainActivity> main = screens.track(Robolectric.buildActivity(MainActivity.class).setup());
        TestSession.awaitRequests(server, "/rest/v1.6/init-data", 1);
        TestSession.settle();
        MainActivity home = messagesTab(main);
        ((TitleView) home.findViewById(R.id.title)).getIvSave().performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_one_menu).performClick();
        main.pause().stop();
        NewGroupChatActivity picker = next(home, NewGroupChatActivity.class);
        ListView friends = picker.findViewById(R.id.listview);
        layout(picker.getWindow().getDecorView());
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        friends.performItemClick(friends.getChildAt(1), 1, 1);
        ((TitleView) picker.findViewById(R.id.titleView)).getTvSave().performClick();

        assertEquals(1, TestSession.awaitRequests(server, "/rest/v1.0/im/chat-groups", 1));
        AppServer.Request create = server.last("/rest/v1.0/im/chat-groups");
        assertEquals("POST", create.method);
        JSONObject body = new JSONObject(create.body);
        assertEquals("G0002,G0003", body.getString("members"));
        assertEquals(TestSession.GN, body.getString("owner"));
        assertTrue(body.getString("groupname").endsWith("李四,王五"));
        ChatActivity chat = next(picker, ChatActivity.class);
        assertEquals(NEW_GROUP, chat.getIntent().getStringExtra("gn"));
        assertEquals(2, chat.getIntent().getIntExtra("chatType", 0));

        // a first message puts the group on the messages tab; the owner then dissolves it
        ChatInputMenu inputMenu = chat.findViewById(R.id.input_menu);
        inputMenu.getPrimaryMenu().getEditText().setText("大家好");
        find(inputMenu, Button.class, "发送").performClick();
        idle();
        dissolveOrLeave(chat, NEW_GROUP, TestSession.GN);
        assertEquals(1, server.requests("/rest/v1.1/im/chat-groups/" + NEW_GROUP).size());
        assertTrue(chat.isFinishing());
        main.restart().resume();
        assertEquals(0, conversationRows(messagesTab(main)));
    }

    @Test
    public void leavingFromTheMessagesTabRemovesTheConversation() {
        EMMessage incoming = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        incoming.addBody(new EMTextMessageBody("欢迎入群"));
        incoming.setChatType(EMMessage.ChatType.GroupChat);
        incoming.setFrom("G0009");
        incoming.setTo(GROUP);
        EMClient.getInstance().chatManager().receiveMessage(incoming);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);

        ActivityController<MainActivity> main = screens.track(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity home = messagesTab(main);
        assertEquals(1, conversationRows(home));
        RecyclerView list = home.findViewById(R.id.recycle_view_name);
        layout(list);
        list.getChildAt(0).findViewById(R.id.main).performClick();
        main.pause().stop();
        ChatActivity chat = next(home, ChatActivity.class);
        dissolveOrLeave(chat, GROUP, "G0009");
        assertEquals("DELETE", server.last("/rest/v1.0/im/chat-groups/" + GROUP + "/users/" + TestSession.GN).method);
        main.restart().resume();
        assertEquals(0, conversationRows(messagesTab(main)));
    }
}
