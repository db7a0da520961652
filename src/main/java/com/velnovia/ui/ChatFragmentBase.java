package com.velnovia.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alronor.app.alronor.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.velnovia.domain.Emojicon;
import com.velnovia.widget.ChatInputMenu;
import com.velnovia.widget.EaseChatMessageList;
import com.velnovia.widget.chatrow.ChatRowProvider;

import java.io.File;
import java.util.List;

import app.chat.ui.MessageUtils;
import app.chat.ui.UserDisplayUtils;
import app.kit.permission.PermissionCallback;
import app.message.at.AtManager;

/**
 * 聊天页面: 消息列表和输入栏, 发送各类消息, 收到本会话的新消息时刷新列表。
 * 参数: "gn" 聊天对象(用户或群)的 id, "chatType" 1 单聊 / 2 群聊。
 */
public abstract class ChatFragmentBase extends BaseChatFragment implements EMMessageListener {

    /**
     * 由具体聊天页面实现的回调
     */
    public interface ChatFragmentListener {
        /** Adds the sender's extension attributes to every message before it is sent. */
        void addExtraAttributes(EMMessage message);

        void openUserProfile(String username);

        void onMessageLongClick(EMMessage message, View view);

        /** An item of the extend menu was clicked. */
        boolean onMenuItemClick(int itemId, View view);

        /** Custom message rows, or null. */
        ChatRowProvider createItemProvider();

        boolean canRecallMessage(EMMessage message);
    }

    protected String toChatUsername;
    protected int chatType = 1;
    protected EMConversation conversation;
    protected EaseChatMessageList messageList;
    protected ChatInputMenu inputMenu;
    protected ImageView chatProgressFrame;
    protected ClipboardManager clipboard;
    protected EMMessage contextMenuMessage;
    private ChatFragmentListener chatFragmentListener;
    private String pendingInputText;

    protected ChatInputMenu.ExtendMenuItemClickListener extendMenuItemClickListener = new ChatInputMenu.ExtendMenuItemClickListener() {
        @Override
        public void onClick(int itemId, View view) {
            if (chatFragmentListener != null) {
                chatFragmentListener.onMenuItemClick(itemId, view);
            }
        }
    };

    public void setChatFragmentListener(ChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            toChatUsername = args.getString("gn");
            chatType = args.getInt("chatType", 1);
        }
        View root = getView();
        messageList = (EaseChatMessageList) root.findViewById(R.id.message_list);
        inputMenu = (ChatInputMenu) root.findViewById(R.id.input_menu);
        chatProgressFrame = (ImageView) root.findViewById(R.id.chat_progress_frame);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void initData() {
        setUpView();
    }

    protected void setUpView() {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, MessageUtils.getConversationType(chatType), true);
        conversation.markAllMessagesAsRead();
        messageList.init(toChatUsername, chatType, chatFragmentListener != null ? chatFragmentListener.createItemProvider() : null);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onBubbleLongClick(EMMessage message, View view) {
                onMessageLongClick(message, view);
            }

            @Override
            public boolean onMessageClick(EMMessage message) {
                return false;
            }

            @Override
            public void onMessageLongClick(EMMessage message, View view) {
                contextMenuMessage = message;
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageLongClick(message, view);
                }
            }

            @Override
            public void onResendClick(EMMessage message) {
                message.setStatus(EMMessage.Status.CREATE);
                EMClient.getInstance().chatManager().sendMessage(message);
                messageList.refresh();
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.openUserProfile(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                // In a group a long press on an avatar mentions that member.
                if (chatType == 2 && !username.equals(EMClient.getInstance().getCurrentUser())) {
                    inputAtUsername(username, true);
                }
            }
        });
        registerAttachMenu();
        inputMenu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                onSendText(content);
            }

            @Override
            public void onBigExpressionClicked(Emojicon emojicon) {
                sendBigExpressionMessage(emojicon);
            }
        });
        if (pendingInputText != null) {
            inputMenu.setInputText(pendingInputText);
            pendingInputText = null;
        }
    }

    /** Registers the extend menu items; the base offers picking a picture (item 3). */
    protected void registerAttachMenu() {
        inputMenu.registerExtendMenuItem(com.hyphenate.easeui.R.string.picture, com.hyphenate.easeui.R.drawable.ease_default_image, 3, extendMenuItemClickListener);
    }

    /** The send key of the input menu. */
    public void onSendText(String content) {
        sendTextMessage(content);
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (messageList != null) {
            messageList.refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    // ---- sending ----

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == 2 && content.contains("@")) {
            if (AtManager.getInstance().isAtAll(content)) {
                message.setAttribute("em_at_list", "ALL");
            } else {
                List<String> members = AtManager.getInstance().getAtMembers(content);
                if (!members.isEmpty()) {
                    message.setAttribute("em_at_list", AtManager.getInstance().joinAtMembers(members));
                }
            }
        }
        sendMessage(message);
    }

    protected void sendBigExpressionMessage(Emojicon emojicon) {
        EMMessage message = EMMessage.createTxtSendMessage(emojicon.getContent(), toChatUsername);
        message.setAttribute("em_is_big_expression", true);
        message.setAttribute("em_expression_id", emojicon.getContent());
        sendMessage(message);
    }

    protected void sendImageMessage(String imagePath) {
        if (imagePath == null || !new File(imagePath).exists()) {
            return;
        }
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        sendMessage(EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername));
    }

    protected void sendFileMessage(String filePath) {
        sendMessage(EMMessage.createFileSendMessage(filePath, toChatUsername));
    }

    /** Sends the picture behind a content or file Uri. */
    protected void sendPicByUri(Uri uri) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            String[] columns = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = getActivity().getContentResolver().query(uri, columns, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(columns[0]));
                }
            }
        }
        if (path != null && new File(path).exists()) {
            sendImageMessage(path);
        }
    }

    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentListener != null) {
            chatFragmentListener.addExtraAttributes(message);
        }
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    /** Mentions a member (or everyone) in the input box. */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        AtManager.getInstance().addMember(username);
        String name = username;
        if (!AtManager.getInstance().isAtAll("@" + username)) {
            String displayName = UserDisplayUtils.getDisplayName(username);
            if (!TextUtils.isEmpty(displayName)) {
                name = displayName;
            }
        }
        inputMenu.insertText((autoAddAtSymbol ? "@" : "") + name + " ");
    }

    protected void checkPermissions(int requestCode, String[] permissions, String rationaleTitle, PermissionCallback callback, String rationale) {
        requestPermissions(requestCode, permissions, rationaleTitle, callback, rationale);
    }

    // ---- BaseChatFragment ----

    @Override
    public String getInputText() {
        return inputMenu != null ? inputMenu.getInputText() : (pendingInputText != null ? pendingInputText : "");
    }

    @Override
    public void setInputText(String text) {
        if (inputMenu != null) {
            inputMenu.setInputText(text);
        } else {
            pendingInputText = text;
        }
    }

    @Override
    public void onBackPressed() {
        if (inputMenu != null) {
            inputMenu.onBackPressed();
        }
    }

    // ---- EMMessageListener ----

    private boolean belongsHere(EMMessage message) {
        return toChatUsername != null && toChatUsername.equals(message.conversationId());
    }

    private void refreshOnUiThread() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (messageList != null) {
                    messageList.refreshSelectLast();
                }
            });
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (belongsHere(message)) {
                refreshOnUiThread();
                return;
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        refreshOnUiThread();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        refreshOnUiThread();
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        refreshOnUiThread();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refreshOnUiThread();
    }
}
