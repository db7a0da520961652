package com.bribevel.addfriend.adapter;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.view.CircleImageView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.message.model.DraftsBean;
import com.alronor.app.alronor.R;

import app.common.BadgeCounts;
import app.chat.util.TextFormatter;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.message.at.AtManager;
import app.chat.ui.MessageUtils;
import app.chat.ui.SmileyUtils;
import app.chat.ui.ChatTimeUtils;
import app.db.DraftsDao;
import app.avatar.AvatarLoader;

import java.util.Date;
import java.util.List;

/**
 * Rows of the conversation list. When a draft exists, it replaces the last message in both the
 * preview and the time.
 */
public class ConversationAdapter extends BaseQuickAdapter<EMConversation, BaseViewHolder> {

    /**
     * One DAO per adapter, queried on every bind.
     */
    private DraftsDao draftStore = new DraftsDao();

    public ConversationAdapter(int layoutRes, List<EMConversation> data) {
        super(layoutRes, data);
    }

    /**
     * Caps the badge text, for example 5 -> "5", 99 -> "99", 100 -> "99+".
     */
    private String formatUnreadCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    @Override
    protected void convert(BaseViewHolder helper, EMConversation conversation) {
        String userId;
        TextView title_name = helper.getView(R.id.name);
        TextView unreadLabel = helper.getView(R.id.unread_msg_number);
        TextView message = helper.getView(R.id.message);
        TextView time = helper.getView(R.id.time);
        CircleImageView avatar = helper.getView(R.id.avatar);
        View msgState = helper.getView(R.id.msg_state);
        TextView mentioned = helper.getView(R.id.mentioned_ease);
        TextView headerName = helper.getView(R.id.header_name);
        TextView draftus_ease = helper.getView(R.id.draftus_ease);
        TextView mark = helper.getView(R.id.mark);

        userId = conversation.conversationId();
        // When a last message exists, a non-empty draft wins. Otherwise the row shows the last
        // message preview and its send state.
        if (conversation.getLastMessage() != null) {
            //如果列表有草稿

            DraftsBean draftsBean = draftStore.getDraft(userId);
            String draftu = draftsBean.getDraftusContent();
            if (!TextUtils.isEmpty(draftu)) {
                draftus_ease.setVisibility(View.VISIBLE);
                draftus_ease.setText(TextFormatter.getInstance().format("[草稿]"));
                message.setText(SmileyUtils.getBigSmiledText(MyApplication.getAppContext(), draftu).toString(), TextView.BufferType.SPANNABLE);
                long mDraftus_time = draftsBean.getDraftusTime();
                time.setText(TextFormatter.getInstance().format(ChatTimeUtils.formatTime(new Date(mDraftus_time))));
            } else {
                //撤回
                EMMessage lastMessage = conversation.getLastMessage();
                draftus_ease.setVisibility(View.GONE);
                if (conversation.isGroup()) {
                    String username = AvatarLoader.getDisplayName(lastMessage.getFrom(), lastMessage);
                    // A recalled message shows a recall notice instead of its content. Sent ones
                    // say the user recalled it; received ones name the sender via AvatarLoader.
                    if (lastMessage.getBooleanAttribute("revocation_message", false)) {
                        if (lastMessage.direct() == EMMessage.Direct.SEND) {//判断自己撤回
                            message.setText("你撤回了一条消息");
                        } else {
                            message.setText(username + "撤回了一条消息");
                        }

                    } else {
                        // Group previews are prefixed with the sender's display name.
                        message.setText(username + ": " + SmileyUtils.getSmiledText(MyApplication.getAppContext(), MessageUtils.getMessageDigest(lastMessage, (MyApplication.getAppContext()))), TextView.BufferType.SPANNABLE);
                    }
                } else {
                    if (lastMessage.getBooleanAttribute("revocation_message", false)) {
                        // Single chats name the recaller from the user_nick attribute, or "" when
                        // it is absent.
                        String userNick = lastMessage.getStringAttribute("user_nick", "");
                        if (lastMessage.direct() == EMMessage.Direct.SEND) {//判断自己撤回
                            message.setText("你撤回了一条消息");
                        } else {
                            message.setText(userNick + "撤回了一条消息");
                        }
                    } else {
                        message.setText(SmileyUtils.getSmiledText(MyApplication.getAppContext(), MessageUtils.getMessageDigest(lastMessage, (MyApplication.getAppContext()))), TextView.BufferType.SPANNABLE);
                    }
                }

                // These five ids never show the failed-send marker.
                if (userId.equals("10001") || userId.equals("10002") || userId.equals("10003")
                        || userId.equals("10004") || userId.equals("10005")) {
                    msgState.setVisibility(View.GONE);
                } else {
                    // The marker shows only for messages this user sent that failed.
                    if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                        msgState.setVisibility(View.VISIBLE);
                    } else {
                        msgState.setVisibility(View.GONE);
                    }
                }

                time.setText(TextFormatter.getInstance().format(ChatTimeUtils.formatTime(new Date(lastMessage.getMsgTime()))));
            }

        } else {

            //如果删除了最后一条聊天记录
            DraftsBean draftsBean = draftStore.getDraft(conversation.conversationId());
            // With no last message, only a stored draft can fill the row. The draft time shows
            // even when the draft content is empty.
            if (draftsBean != null) {
                String draftus = draftsBean.getDraftusContent();
                if (!TextUtils.isEmpty(draftus)) {
                    draftus_ease.setVisibility(View.VISIBLE);
                    draftus_ease.setText(TextFormatter.getInstance().format("[草稿]"));
                    Spannable span = SmileyUtils.getBigSmiledText(MyApplication.getAppContext(), draftus);

                    message.setText(TextFormatter.getInstance().format(span.toString()), TextView.BufferType.SPANNABLE);
                } else {
                    message.setText("");
                }
                long mDraftus_time = draftsBean.getDraftusTime();
                time.setText(TextFormatter.getInstance().format(ChatTimeUtils.formatTime(new Date(mDraftus_time))));
            } else {
                message.setText("");
            }


        }

        // The five fixed ids take their counts from BadgeCounts, not from the conversation.
        int unreadCount;
        if (userId.equals("10001")) {
            unreadCount = BadgeCounts.notifyNumber;
        } else if (userId.equals("10002")) {
            unreadCount = BadgeCounts.remindNumber;
        } else if (userId.equals("10003")) {
            unreadCount = BadgeCounts.checkNumber;
        } else if (userId.equals("10004")) {
            unreadCount = BadgeCounts.orgNumber;
        } else if (userId.equals("10005")) {
            unreadCount = BadgeCounts.walletNumber;
        } else {
            unreadCount = conversation.getUnreadMsgCount();
        }
        // A count of zero hides both the badge and the mark; any other value shows them.
        if (unreadCount == 0) {
            unreadLabel.setVisibility(View.GONE);
            mark.setVisibility(View.GONE);
        } else {
            unreadLabel.setVisibility(View.VISIBLE);
            // Muted conversations get the do-not-disturb badge background.
            if (AppPrefs.isGroupNoDisturbing(MyApplication.getAppContext(), userId)) {
                unreadLabel.setBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.disturbing_ease_unread_count_bg));
            } else {
                unreadLabel.setBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.ease_unread_count_bg));
            }

            unreadLabel.setText(formatUnreadCount(unreadCount));
            mark.setVisibility(View.VISIBLE);
        }


        AvatarLoader.showNickname(userId, title_name);
        AvatarLoader.loadAvatar(MyApplication.getAppContext(), userId, avatar, headerName, helper.getAdapterPosition());


        if (conversation.isGroup()) {
            if (AtManager.getInstance().hasAtMessage(userId)) {
                mentioned.setVisibility(View.VISIBLE);
                // Each text message containing "@" overwrites the label, so the last one in
                // getAllMessages order is what shows.
                for (EMMessage msg : conversation.getAllMessages()) {
                    if (msg.getType().equals(EMMessage.Type.TXT)) {
                        String content = ((EMTextMessageBody) msg.getBody()).getMessage();
                        if (content.contains("@")) {
                            mentioned.setText(TextFormatter.getInstance().format(AtManager.getInstance().getAtText(msg)));
                        }
                    }
                }
            } else {
                mentioned.setVisibility(View.GONE);
            }
        } else {
            mentioned.setVisibility(View.GONE);
        }

        // Child click listeners are registered again on every bind and go to the adapter's child
        // click listener.
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.main);


        helper.addOnClickListener(R.id.mark);


    }
}
