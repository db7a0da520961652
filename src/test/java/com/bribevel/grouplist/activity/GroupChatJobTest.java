package com.bribevel.grouplist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.waitFor;
import static testsupport.TestSession.layout;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.message.activity.ChatActivity;
import com.milario.application.MyApplication;
import com.velnovia.widget.ChatInputMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.AppServer;
import testsupport.TestSession;

/**
 * Job 4, group chat: the group list shows the groups the server says the user joined, a tap opens
 * that group's chat, and a text sent there goes out as a group message.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {
    static {
        AppServer.start();
    }

    private static final String GROUP = "100000000001";
    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
        EMClient.getInstance().logout(true, null);
        EMClient.getInstance().login(TestSession.GN, "secret", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
}
