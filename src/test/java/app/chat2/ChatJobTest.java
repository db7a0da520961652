package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.onScreen;
import static testsupport.TestSession.tap;
import static testsupport.TestSession.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.common.widght.popwindow.MessagePopWindowView;
import com.galnero.familyalbum.activity.ChooseVideoActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.message.activity.CameraActivity;
import com.message.activity.ChatActivity;
import com.milario.activity.LookOverClanInfoActivity;
import com.milario.activity.MainActivity;
import com.milario.activity.PictureBrowseActivity;
import com.milario.application.MyApplication;
import com.velnovia.ui.EaseBaiduMapActivity;
import com.velnovia.ui.EaseShowNormalFileActivity;
import com.velnovia.widget.ChatInputMenu;
import com.velnovia.widget.EaseChatMessageList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestMediaStore;
import testsupport.TestSession;

/**
 * Chat: from the chat screen the user sends a text, a location picked on the map screen and
 * a photo from the camera screen, and sees a message that arrives from the friend. Opened from the
 * messages tab, the bubbles of the friend's messages open what they show (location, file, card), a
 * long press opens the message menu and a failed message's status icon sends it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    static {
        AppServer.start();
    }

    private static final String FRIEND = "13900000002";

    private final OpenedScreens screens = new OpenedScreens();
    private AppServer server;

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        server = TestSession.server();
        // the user agreed to the terms and signed in before
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        MyApplication.getInstance().initSdks();
        TestSession.signInToChat();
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

    /** A 3 GB video on the phone is over the chat's 10 MB limit: the chooser says so and stays open. */
    @Test
    public void aVideoOverTheLimitIsRefusedOnTheChooser() {
        TestMediaStore.install();
        ContentValues big = new ContentValues();
        big.put(MediaStore.MediaColumns.DATA, "/sdcard/DCIM/Camera/VID_0002.mp4");
        big.put(MediaStore.MediaColumns.DURATION, 60000L);
        big.put(MediaStore.MediaColumns.SIZE, 3L * 1024 * 1024 * 1024);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, big);
        ChatActivity chat = screens.open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("gn", FRIEND).putExtra("chatType", 1));
        idle();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View video = find(chat.findViewById(R.id.input_menu), TextView.class, chat.getString(com.hyphenate.easeui.R.string.attach_video));
        ((View) video.getParent()).performClick();
        idle();
        ShadowActivity.IntentForResult choose = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ChooseVideoActivity.class.getName(), choose.intent.getComponent().getClassName());
        ChooseVideoActivity chooser = screens.open(ChooseVideoActivity.class, choose.intent);
        GridView grid = chooser.findViewById(R.id.gv);
        layout(chooser.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();

        assertFalse(chooser.isFinishing());
        assertEquals(chooser.getString(com.hyphenate.easeui.R.string.temporary_does_not), ShadowToast.getTextOfLatestToast());
    }

    /** The messages tab of the main screen; tapping the friend's conversation row opens the chat. */
    private ChatActivity openChatFromMessagesTab() {
        MainActivity main = screens.open(MainActivity.class, null);
        idle();
        tap(((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(0));
        idle();
        RecyclerView conversations = main.findViewById(R.id.recycle_view_name);
        layout(conversations);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        tap(conversations.getChildAt(0).findViewById(R.id.main));
        idle();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatActivity activity = screens.open(ChatActivity.class, chat);
        idle();
        return activity;
    }

    /** The row of the message at position in the chat's list, laid out on the screen. */
    private static View row(ChatActivity chat, int position) {
        layout(chat.getWindow().getDecorView());
        ListView list = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static EMMessage fromFriend(EMMessage message) {
        message.setFrom(FRIEND);
        return message;
    }

    @Test
    public void tapReceivedPictureAndLocationOpenTheirScreens() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "received.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EMMessage picture = fromFriend(EMMessage.createReceiveMessage(EMMessage.Type.IMAGE));
        picture.addBody(new EMImageMessageBody(photo));
        EMMessage place = fromFriend(EMMessage.createReceiveMessage(EMMessage.Type.LOCATION));
        place.addBody(new EMLocationMessageBody("北京市东城区", 39.9, 116.4));
        EMClient.getInstance().chatManager().receiveMessage(picture, place);
        ChatActivity chat = openChatFromMessagesTab();

        tap(row(chat, 0).findViewById(R.id.bubble));
        Intent large = shadowOf(chat).getNextStartedActivity();
        assertNotNull(large);
        assertEquals(PictureBrowseActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), large.getParcelableExtra("uri"));

        tap(row(chat, 1).findViewById(R.id.bubble));
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertNotNull(map);
        assertEquals(EaseBaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("北京市东城区", map.getStringExtra("address"));
        assertEquals(39.9, map.getDoubleExtra("latitude", 0), 0.0);
        assertEquals(116.4, map.getDoubleExtra("longitude", 0), 0.0);
    }

    @Test
    public void bubblesOpenFileAndCardLongPressMenuResendFailed() {
        // a text the user sent the friend earlier failed; then the friend sent a file, a card and a text
        EMMessage failed = EMMessage.createTxtSendMessage("你好", FRIEND);
        failed.setStatus(EMMessage.Status.FAIL);
        EMClient.getInstance().chatManager().saveMessage(failed);
        EMMessage file = fromFriend(EMMessage.createReceiveMessage(EMMessage.Type.FILE));
        EMNormalFileMessageBody fileBody = new EMNormalFileMessageBody(null);
        fileBody.setFileName("族谱.pdf");
        fileBody.setLocalUrl(new File(RuntimeEnvironment.getApplication().getCacheDir(), "族谱.pdf").getAbsolutePath());
        file.addBody(fileBody);
        EMMessage card = fromFriend(EMMessage.createReceiveMessage(EMMessage.Type.TXT));
        card.addBody(new EMTextMessageBody("[名片]"));
        card.setAttribute("card", true);
        card.setAttribute("card_user_gn", "G0003");
        card.setAttribute("card_user_name", "李四");
        EMMessage text = fromFriend(EMMessage.createReceiveMessage(EMMessage.Type.TXT));
        text.addBody(new EMTextMessageBody("在吗"));
        EMClient.getInstance().chatManager().receiveMessage(file, card, text);
        ChatActivity chat = openChatFromMessagesTab();

        tap(row(chat, 1).findViewById(R.id.bubble));
        Intent fileScreen = shadowOf(chat).getNextStartedActivity();
        assertEquals(EaseShowNormalFileActivity.class.getName(), fileScreen.getComponent().getClassName());
        assertEquals("族谱.pdf", ((EMNormalFileMessageBody) fileScreen.getSerializableExtra("msgbody")).getFileName());

        tap(row(chat, 2).findViewById(R.id.bubble));
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(LookOverClanInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("G0003", server.last("/rest/v1.2/clan-persons/personal-homepage").param("gn"));

        onScreen(row(chat, 3).findViewById(R.id.bubble)).performLongClick();
        idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu instanceof MessagePopWindowView && menu.isShowing());
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.copy).getVisibility());
        menu.dismiss();

        tap(row(chat, 0).findViewById(R.id.msg_status));
        idle();
        assertEquals(EMMessage.Status.SUCCESS, failed.status());
        assertEquals(View.GONE, row(chat, 0).findViewById(R.id.msg_status).getVisibility());
    }
}
