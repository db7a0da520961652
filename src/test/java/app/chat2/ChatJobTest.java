package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.message.activity.CameraActivity;
import com.message.activity.ChatActivity;
import com.milario.application.MyApplication;
import com.velnovia.ui.EaseBaiduMapActivity;
import com.velnovia.widget.ChatInputMenu;
import com.velnovia.widget.EaseChatMessageList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubserver.AppServer;
import testsupport.TestSession;

/**
 * Job 2, chat: from the chat screen the user sends a text, a location picked on the map screen and
 * a photo from the camera screen, and sees a message that arrives from the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    static {
        AppServer.start();
    }

    private static final String ME = TestSession.GN;
    private static final String FRIEND = "13900000002";

    @Before
    public void setUp() {
        TestSession.server();
        // the user agreed to the terms and signed in before
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
        EMClient.getInstance().logout(true, null);
        EMClient.getInstance().login(ME, "secret", new EMCallBack() {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.contentEquals(((TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sendTextAndLocationAndReceive() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("gn", FRIEND).putExtra("chatType", 1);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();

        // type and send a text
        ChatInputMenu inputMenu = activity.findViewById(R.id.input_menu);
        inputMenu.getPrimaryMenu().getEditText().setText("你好");
        Button send = find(inputMenu, Button.class, "发送");
        assertNotNull(send);
        send.performClick();
        idle();

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(FRIEND);
        EMMessage sent = conversation.getLastMessage();
        assertEquals("你好", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        ListView list = ((EaseChatMessageList) activity.findViewById(R.id.message_list)).getListView();
        assertEquals(1, list.getAdapter().getCount());

        // the location item of the "+" panel opens the map; its result is sent as a location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        View location = find(inputMenu, TextView.class, activity.getString(R.string.send_location));
        assertNotNull(location);
        ((View) location.getParent()).performClick();
        idle();
        ShadowActivity.IntentForResult map = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(map);
        assertEquals(EaseBaiduMapActivity.class.getName(), map.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(map.intent, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", 39.9).putExtra("longitude", 116.4).putExtra("address", "北京市东城区"));
        idle();
        EMLocationMessageBody place = (EMLocationMessageBody) conversation.getLastMessage().getBody();
        assertEquals("北京市东城区", place.getAddress());
        assertEquals(2, list.getAdapter().getCount());

        // a photo taken with the camera screen is sent as a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        View camera = find(inputMenu, TextView.class, activity.getString(com.hyphenate.easeui.R.string.attach_take_pic));
        assertNotNull(camera);
        ((View) camera.getParent()).performClick();
        idle();
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(shot);
        assertEquals(CameraActivity.class.getName(), shot.intent.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, new Intent()
                .putExtra("resultCode", 101).putExtra("path", photo.getAbsolutePath()));
        idle();
        EMMessage picture = conversation.getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, picture.getType());
        assertEquals(photo.getAbsolutePath(), ((EMImageMessageBody) picture.getBody()).getLocalUrl());
        assertEquals(3, list.getAdapter().getCount());

        // a message from the friend shows up in the open chat
        EMMessage incoming = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        incoming.addBody(new EMTextMessageBody("在吗"));
        incoming.setFrom(FRIEND);
        EMClient.getInstance().chatManager().receiveMessage(incoming);
        idle();
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(3) == incoming);
    }
}
