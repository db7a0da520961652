package com.velnovia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.velnovia.widget.chatrow.BaseChatRow;
import com.velnovia.widget.chatrow.ChatRowProvider;
import com.velnovia.widget.chatrow.ExpressionChatRow;
import com.velnovia.widget.chatrow.FileChatRow;
import com.velnovia.widget.chatrow.ImageChatRow;
import com.velnovia.widget.chatrow.LocationRow;
import com.velnovia.widget.chatrow.TextRow;
import com.velnovia.widget.chatrow.VideoChatRow;

import java.util.ArrayList;
import java.util.List;

import app.chat.adapter.ChatConfig;
import app.chat.ui.MessageUtils;

/**
 * 聊天消息列表: 一个会话的全部消息, 每条消息一行(BaseChatRow)
 */
public class EaseChatMessageList extends RelativeLayout {

    /**
     * 消息行上的点击事件
     */
    public interface MessageListItemClickListener {
        /** True when the click was handled and the row should not handle it itself. */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message, View view);

        boolean onMessageClick(EMMessage message);

        void onMessageLongClick(EMMessage message, View view);

        void onResendClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private final ListView listView;
    private MessageAdapter adapter;
    private EMConversation conversation;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the conversation with the user or group; custom rows come from the provider. */
    public void init(String toChatUsername, int chatType, ChatRowProvider provider) {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, MessageUtils.getConversationType(chatType), true);
        adapter = new MessageAdapter(chatType, provider);
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Reloads the messages and keeps the position. */
    public void refresh() {
        if (adapter != null) {
            adapter.reload();
        }
    }

    /** Reloads the messages and scrolls to the newest one. */
    public void refreshSelectLast() {
        refresh();
        if (adapter != null && adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public EMMessage getItem(int position) {
        return adapter.getItem(position);
    }

    private class MessageAdapter extends BaseAdapter implements ChatConfig {
        /** Default rows: a sent and a received type for text, big expression, image, location, file and video. */
        private static final int DEFAULT_TYPES = 12;
        private final int chatType;
        private final ChatRowProvider provider;
        private List<EMMessage> messages = new ArrayList<>();

        MessageAdapter(int chatType, ChatRowProvider provider) {
            this.chatType = chatType;
            this.provider = provider;
        }

        void reload() {
            messages = conversation.getAllMessages();
            conversation.markAllMessagesAsRead();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return position >= 0 && position < messages.size() ? messages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return DEFAULT_TYPES + (provider != null ? provider.getViewTypeCount() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            if (provider != null) {
                int custom = provider.getMessageType(message);
                if (custom > 0) {
                    return DEFAULT_TYPES + custom;
                }
            }
            int received = message.direct() == EMMessage.Direct.RECEIVE ? 1 : 0;
            switch (message.getType()) {
                case IMAGE:
                    return 4 + received;
                case LOCATION:
                    return 6 + received;
                case FILE:
                    return 8 + received;
                case VIDEO:
                    return 10 + received;
                default:
                    return (message.getBooleanAttribute("em_is_big_expression", false) ? 2 : 0) + received;
            }
        }

        private BaseChatRow createRow(EMMessage message, int position) {
            if (provider != null) {
                BaseChatRow row = provider.createMessageView(message, position, this);
                if (row != null) {
                    return row;
                }
            }
            switch (message.getType()) {
                case IMAGE:
                    return new ImageChatRow(getContext(), message, position, this);
                case LOCATION:
                    return new LocationRow(getContext(), message, position, this);
                case FILE:
                    return new FileChatRow(getContext(), message, position, this);
                case VIDEO:
                    return new VideoChatRow(getContext(), message, position, this);
                default:
                    if (message.getBooleanAttribute("em_is_big_expression", false)) {
                        return new ExpressionChatRow(getContext(), message, position, this);
                    }
                    return new TextRow(getContext(), message, position, this);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            BaseChatRow row = convertView instanceof BaseChatRow ? (BaseChatRow) convertView : createRow(message, position);
            row.setMessage(message, position, itemClickListener);
            return row;
        }

        @Override
        public boolean isShowAvatar() {
            return true;
        }

        @Override
        public boolean isShowNick() {
            return chatType == 2;
        }

        @Override
        public Drawable getSendBubble() {
            return null;
        }

        @Override
        public Drawable getReceiveBubble() {
            return null;
        }
    }
}
