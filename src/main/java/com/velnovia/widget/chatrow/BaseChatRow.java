/*
 * Builds one chat list row for a single message and serves as the base that each message-type row
 * extends. The constructor stores the context, which must be an Activity, along with the message,
 * position and adapter. It then asks the subclass to inflate its layout, finds the shared views
 * and lets the subclass find its own. Each later setMessage call rebinds the row in a fixed order:
 * shared header state, then subclass content, then click handlers. Send and download callbacks
 * attach to the current message and, once the operation finishes, report back through
 * onMessageStatusChanged on the UI thread, which shows a toast on failure and then calls the
 * subclass's notifyAdapter.
 */
package com.velnovia.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milario.view.CircleImageView;
import com.velnovia.widget.EaseChatMessageList;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.alronor.app.alronor.R;

import app.chat.adapter.ChatConfig;
import app.chat.ui.ChatTimeUtils;
import app.chat.ui.UserDisplayUtils;
import app.chat.util.Logger;
import app.db.NickDao;

import java.util.Date;

public abstract class BaseChatRow extends LinearLayout {

    protected static final String TAG = BaseChatRow.class.getSimpleName();
    protected Context context;
    protected Activity activity;
    protected LayoutInflater inflater;
    protected BaseAdapter adapter;
    /**
     * Created in initViews and only handed to UserDisplayUtils.showMemberNickname on each refresh.
     */
    private NickDao userInfoHelper = null;
    protected EMMessage message;

    protected TextView timestampView;
    protected CircleImageView userHeadView;
    protected View bubbleView;
    protected TextView userIdView;
    protected TextView userNickView;

    private TextView headerNameView;

    protected ImageView progressFrameView;
    protected ImageView statusView;
    protected TextView percentageView;
    protected TextView deliveredView;
    protected TextView ackView;
    protected EaseChatMessageList.MessageListItemClickListener eventListener;

    /**
     * Index of this row's message in the adapter; refreshView reads the item at position - 1 to
     * decide whether to show the timestamp.
     */
    protected int position;

    public BaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        // The cast throws ClassCastException for a non-Activity context; activity is needed for
        // runOnUiThread in the callbacks.
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        // Runs inside the constructor, so subclass overrides of inflateLayout and
        // initSpecificViews execute before the subclass's own field initializers. Fields they
        // assign must not carry initializers, or those initializers would overwrite them; message
        // is already set here because inflateLayout reads its direction.
        initViews();
    }

    /**
     * 设置消息控件
     */

    private void initViews() {
        userInfoHelper = new NickDao();
        // The layout is inflated into this row first; the findViewById lookups below would return
        // null without it.
        inflateLayout();
        // Any id absent from the subclass layout leaves its field null. refreshView null-checks
        // the timestamp, delivered, ack and user-id views, but uses the avatar, nick and bubble
        // views directly in the ChatConfig branch.
        timestampView = (TextView) findViewById(R.id.timestamp);
        userHeadView = (CircleImageView) findViewById(R.id.iv_userhead);
        bubbleView = findViewById(R.id.bubble);
        userIdView = (TextView) findViewById(R.id.tv_userid);
        userNickView = (TextView) findViewById(R.id.tv_userNick);
        progressFrameView = (ImageView) findViewById(R.id.progress_frame);
        statusView = (ImageView) findViewById(R.id.msg_status);
        ackView = (TextView) findViewById(R.id.tv_ack);
        deliveredView = (TextView) findViewById(R.id.tv_delivered);
        headerNameView = (TextView) findViewById(R.id.header_name);
        // Runs after the shared lookups, so a subclass can fill fields such as percentageView that
        // the base callbacks write to.
        initSpecificViews();
    }

    /**
     * 绑定基本事件
     */
    private void bindListeners() {
        if (bubbleView != null) {
            // The handlers read message and eventListener when the click happens, so they always
            // act on the most recently bound message.
            bubbleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The external listener gets first chance at the click, and the row's own
                    // onBubbleClick runs only when it returns false. With no listener set, a click
                    // does nothing.
                    if (eventListener != null) {
                        //处理泡泡的点击事件
                        boolean handled = eventListener.onBubbleClick(message);
                        if (!handled) {
                            onBubbleClick();
                        }
                    }
                }
            });

            bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (eventListener != null) {
                        eventListener.onBubbleLongClick(message, bubbleView);
                    }
                    // The long click is consumed even when no listener is set.
                    return true;
                }
            });
        }

        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onResendClick(message);
                    }
                }
            });
        }

        if (userHeadView != null) {
            userHeadView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        // For sent messages the avatar identifies the logged-in user; otherwise it
                        // identifies the sender.
                        if (message.direct() == EMMessage.Direct.SEND) {
                            eventListener.onUserAvatarClick(EMClient.getInstance().getCurrentUser());
                        } else {
                            eventListener.onUserAvatarClick(message.getFrom());
                        }
                    }
                }
            });

            userHeadView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (eventListener != null) {
                        if (message.direct() == EMMessage.Direct.SEND) {
                            eventListener.onUserAvatarLongClick(EMClient.getInstance().getCurrentUser());
                        } else {
                            eventListener.onUserAvatarLongClick(message.getFrom());
                        }
                        // The event is consumed only when a listener handled it; without one,
                        // returning false lets the long press pass on to parent views.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 刷新消息界面
     */
    private void refreshView() {
        // Looks up the same id that timestampView holds.
        TextView timestamp = (TextView) findViewById(R.id.timestamp);
        if (timestamp != null) {
            // The first row always shows its time.
            if (position == 0) {
                timestamp.setText(ChatTimeUtils.formatTime(new Date(message.getMsgTime())));
                timestamp.setVisibility(View.VISIBLE);
            } else {
                // 两条消息时间离得如果稍长，显示时间
                EMMessage prevMessage = (EMMessage) adapter.getItem(position - 1);
                if (prevMessage != null && ChatTimeUtils.isCloseTime(message.getMsgTime(), prevMessage.getMsgTime())) {
                    timestamp.setVisibility(View.GONE);
                } else {
                    timestamp.setText(ChatTimeUtils.formatTime(new Date(message.getMsgTime())));
                    timestamp.setVisibility(View.VISIBLE);
                }
            }
        }

        //显示会话里的用户名和头像
        if (message.direct() == EMMessage.Direct.SEND) {
            // On sent rows userIdView is never filled; only the avatar and the member nickname are
            // set.
            UserDisplayUtils.loadUserAvatar(context, EMClient.getInstance().getCurrentUser(), userHeadView, headerNameView);
            UserDisplayUtils.showMemberNickname(context, message.getFrom(), message.getTo(), userNickView, userInfoHelper);
        } else {
            UserDisplayUtils.showNickname(context, message.getFrom(), userIdView);
            UserDisplayUtils.loadUserAvatar(context, message.getFrom(), userHeadView, headerNameView);
            UserDisplayUtils.showMemberNickname(context, message.getFrom(), message.getTo(), userNickView, userInfoHelper);
        }

        if (deliveredView != null) {
            if (message.isDelivered()) {
                deliveredView.setVisibility(VISIBLE);
            } else {
                deliveredView.setVisibility(INVISIBLE);
            }
        }

        if (ackView != null) {
            // Read status wins over delivery. A message that is both delivered and acked shows
            // only the ack view, because the delivered view is set visible above and then hidden
            // here. INVISIBLE keeps the space reserved so the layout does not shift.
            if (message.isAcked()) {
                if (deliveredView != null) {
                    deliveredView.setVisibility(View.INVISIBLE);
                }
                ackView.setVisibility(View.VISIBLE);
            } else {
                ackView.setVisibility(View.INVISIBLE);
            }
        }

        //配置消息的气泡，用户名，头像的显示，这里需要对 adapter 做校验
        if (adapter instanceof ChatConfig) {
            //显示头像
            if (((ChatConfig) adapter).isShowAvatar()) {
                userHeadView.setVisibility(View.VISIBLE);
            } else {
                userHeadView.setVisibility(View.GONE);
            }

            //显示用户ID ，显示用户昵称
            if (userIdView != null) {
                // The nickname view follows the same switch but is toggled only when the layout
                // also has a user-id view.
                if (((ChatConfig) adapter).isShowNick()) {
                    userIdView.setVisibility(View.VISIBLE);
                    userNickView.setVisibility(View.VISIBLE);
                } else {
                    userIdView.setVisibility(View.GONE);
                    userNickView.setVisibility(View.GONE);
                }
            }

            //配置气泡
            if (message.direct() == EMMessage.Direct.SEND) {
                // A null configured drawable leaves the layout's own bubble background in place.
                if (((ChatConfig) adapter).getSendBubble() != null) {
                    bubbleView.setBackgroundDrawable(((ChatConfig) adapter).getSendBubble());
                }
            } else if (message.direct() == EMMessage.Direct.RECEIVE) {
                if (((ChatConfig) adapter).getReceiveBubble() != null) {
                    bubbleView.setBackgroundDrawable(((ChatConfig) adapter).getReceiveBubble());
                }
            }
        }
    }

    /**
     * 完成事件回调
     */

    protected EMCallBack downloadCallback;

    protected void registerDownloadCallback() {
        // Created once per row and reused; each call attaches it to whichever message is currently
        // bound.
        if (downloadCallback == null) {
            downloadCallback = new EMCallBack() {
                public void onSuccess() {
                    onMessageStatusChanged();
                }

                public void onProgress(final int progress, String status)  {
                    // The text update is posted with runOnUiThread so it runs on the main thread;
                    // a progress of 42 shows "42%". Rows with no percentage view skip the update.
                    activity.runOnUiThread(new Runnable() {
                        public void run()  {
                            if (percentageView != null) {
                                percentageView.setText(progress + "%");
                            }
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    // Success and error both end in onMessageStatusChanged, which reads the row's
                    // current message status to decide whether to show the failure toast.
                    onMessageStatusChanged();
                }
            };
        }
        message.setMessageStatusCallback(downloadCallback);
    }

    /**
     * Lazily created send-side counterpart of downloadCallback, with the same progress and
     * completion handling.
     */
    protected EMCallBack sendCallback;

    protected void registerSendCallback() {
        if (sendCallback == null) {
            sendCallback = new EMCallBack() {
                public void onSuccess() {
                    Logger.log("进入了发送成功的里面");
                    onMessageStatusChanged();
                }

                public void onProgress(final int progress, String status) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (percentageView != null) {
                                percentageView.setText(progress + "%");
                            }
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    onMessageStatusChanged();
                }
            };
        }
        // Called from subclass bind code, so the callback is attached again each time the row is
        // rebound.
        message.setMessageStatusCallback(sendCallback);
    }

    /**
     * 刷新数据与界面
     *
     * @param message
     * @param position
     * @param itemClickListener
     */
    public void setMessage(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        // The listener is stored before bindListeners runs, and bindContent runs before it, so
        // subclass click handlers can rely on fields that bindContent sets.
        this.message = message;
        this.position = position;
        this.eventListener = itemClickListener;

        refreshView();
        bindContent();
        bindListeners();
    }

    protected void onMessageStatusChanged() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only FAIL triggers the toast, whose text is the two resource strings joined
                // together. Every outcome still calls notifyAdapter, so the list rebinds and shows
                // the new status.
                if (message.status() == EMMessage.Status.FAIL) {
                    Toast toast = Toast.makeText(activity, activity.getString(com.hyphenate.easeui.R.string.send_fail) +
                            activity.getString(com.hyphenate.easeui.R.string.connect_failuer_toast), Toast.LENGTH_SHORT);
                    toast.show();
                }
                notifyAdapter();
            }
        });
    }

    /**
     * 加载布局
     */
    protected abstract void inflateLayout();

    /**
     * 初始化子类View
     */
    protected abstract void initSpecificViews();

    /**
     * 展现消息 content
     * 重载这个函数，填充数据
     */
    protected abstract void bindContent();

    /**
     * Message气泡点击事件
     */
    protected abstract void onBubbleClick();

    /**
     * Message状态改变的事件
     */
    protected abstract void notifyAdapter();
}
