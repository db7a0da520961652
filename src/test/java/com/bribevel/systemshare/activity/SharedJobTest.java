package com.bribevel.systemshare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alronor.app.alronor.R;
import com.galnero.org.OrgJobBase;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.TestSession;

/**
 * Job 10: text shared from another app (ACTION_SEND text/plain) is offered to the user's recent
 * chats; the user picks one, adds a note, and both are sent to that chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedJobTest extends OrgJobBase {

    private static final String FRIEND = "G000002";

    @Test
    public void sharedTextIsForwardedToTheChosenChat() throws Exception {
        EMClient.getInstance().logout(true, null);
        EMClient.getInstance().login(TestSession.GN, TestSession.PASSWORD, new EMCallBack() {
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
        EMMessage hello = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        hello.addBody(new EMTextMessageBody("你好"));
        hello.setFrom(FRIEND);
        EMClient.getInstance().chatManager().receiveMessage(hello);

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "李氏族谱修订通知 http://127.0.0.1/n/1");
        SharedActivity screen = Robolectric.buildActivity(SharedActivity.class, share).setup().get();
        ListView chats = screen.findViewById(R.id.lv_share);
        for (int i = 0; i < 30 && (chats.getAdapter() == null || chats.getAdapter().getCount() == 0); i++) {
            settle();
        }
        assertEquals(1, chats.getAdapter().getCount());
        layout(screen.getWindow().getDecorView());
        chats.performItemClick(chats.getChildAt(0), 0, 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_liuyan)).setText("请大家看看");
        dialog.findViewById(R.id.dialog_sure).performClick();
        settle();

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(FRIEND);
        List<EMMessage> messages = conversation.getAllMessages();
        assertEquals(3, messages.size());
        assertEquals("李氏族谱修订通知 http://127.0.0.1/n/1", ((EMTextMessageBody) messages.get(1).getBody()).getMessage());
        assertEquals("请大家看看", ((EMTextMessageBody) messages.get(2).getBody()).getMessage());
        assertTrue(screen.isFinishing());
    }
}
