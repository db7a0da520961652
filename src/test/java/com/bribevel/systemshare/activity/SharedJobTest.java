package com.bribevel.systemshare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.galnero.org.OrgJobBase;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import testsupport.TestSession;

/**
 * Text or an image shared from another app (ACTION_SEND) is offered to the user's recent
 * chats; the user picks one (and may add a note), and it is sent to that chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedJobTest extends OrgJobBase {

    private static final String FRIEND = "G000002";

    @Test
    public void sharedTextIsForwardedToTheChosenChat() throws Exception {
        SharedActivity screen = chooseChat(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "李氏族谱修订通知 http://127.0.0.1/n/1"));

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

    /** An image shared in from another app: the chosen chat's dialog shows it, and "发送" sends it there. */
    @Test
    public void sharedImageIsSentToTheChosenChat() throws Exception {
        File photo = File.createTempFile("shared", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SharedActivity screen = chooseChat(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.image).getVisibility());
        assertEquals("发送", ((TextView) dialog.findViewById(R.id.dialog_sure)).getText().toString());
        dialog.findViewById(R.id.dialog_sure).performClick();
        settle();

        EMMessage sent = EMClient.getInstance().chatManager().getConversation(FRIEND).getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals(photo.getCanonicalPath(), ((EMImageMessageBody) sent.getBody()).getLocalUrl());
        assertTrue(screen.isFinishing());
    }

    /** The user has one recent chat, with FRIEND; the share screen lists it and the user picks it. */
    private SharedActivity chooseChat(Intent share) throws Exception {
        TestSession.signInToChat();
        EMMessage hello = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        hello.addBody(new EMTextMessageBody("你好"));
        hello.setFrom(FRIEND);
        EMClient.getInstance().chatManager().receiveMessage(hello);

        SharedActivity screen = Robolectric.buildActivity(SharedActivity.class, share).setup().get();
        ListView chats = screen.findViewById(R.id.lv_share);
        for (int i = 0; i < 30 && (chats.getAdapter() == null || chats.getAdapter().getCount() == 0); i++) {
            settle();
        }
        assertEquals(1, chats.getAdapter().getCount());
        layout(screen.getWindow().getDecorView());
        chats.performItemClick(chats.getChildAt(0), 0, 0);
        return screen;
    }
}
