/*
 * Shows a centered popup for a chat red packet and handles opening it. setRedPacketInfo fills the
 * avatar, names and texts, then picks which views show from the packet's dialog type: 1 means all
 * taken, 2 means it can still be opened, and 3 means too slow or already taken. Tapping the open
 * button starts an endless flip animation and calls openRedPacket, which asks a lazily created
 * RedpacketPayPresenter to grab the packet by its grab order id. The presenter's callback covers
 * success, too slow and failure, and the first two also stamp the chat message's status. The
 * clickable flag blocks repeat taps while a request is pending, and every dismissal releases the
 * presenter.
 */
package com.common.widght.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.view.CircleImageView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.alronor.app.alronor.R;
import com.draneto.redpacket.activity.RedPacketRecordInfoActivity;
import com.draneto.redpacket.bean.RedpacketBean;

import app.presenter.RedpacketPayPresenter;
import app.callback2.TripleActionCallback;
import app.chat.util.ChatMessageSender;
import app.chat.util.TextFormatter;
import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.common.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import wallet.redpacket.ui.FlipAnimation;
import wallet.redpacket.ui.WalletPaymentPresenter;

/**
 * 红包弹框
 */
public class RedPacketDialog extends Dialog {
    /**
     * Bound in the constructor by ButterKnife through RedPacketDialog_ViewBinding, which writes
     * these package-private fields directly.
     */
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_leave_message)
    TextView tvLeaveMessage;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_timeout_tip)
    TextView timeoutTip;
    /**
     * Cleared at the start of openRedPacket and set again by every callback and by the no-data
     * return; while it is false, taps on the open button are ignored, so only one grab request
     * runs at a time.
     */
    private boolean clickable = true;
    private Activity activity;
    /**
     * Replaced by setRedPacketInfo; besides choosing the views there, the value 3 makes the
     * details link close this dialog first.
     */
    private int dialogType = 2;//1 表示领完 2 表示可领取 3 表示手慢/领过

    /**
     * Created on the first open and reused afterwards, with its listener replaced on each open.
     */
    private RedpacketPayPresenter grabTask = null;

    private RedpacketBean.RedpacketInfo redPacketInfo = null;
    private FlipAnimation rotateAnimation = null;

    public RedPacketDialog(Activity activity) {
        // The layout is set and bound here rather than in onCreate, so setRedPacketInfo can fill
        // the views before show().
        super(activity, com.hyphenate.easeui.R.style.customDialog);
        this.activity = activity;
        setContentView(R.layout.redpacket_dialog);
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        // 修改弹出动画
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.dialog_style_set);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER; // 设置对话框弹出的位置，屏幕正中间
            dialogWindow.setAttributes(lp);
        }
        // Cancelling by an outside tap also goes through the dismiss listener, so cleanup runs
        // however the dialog closes.
        setCanceledOnTouchOutside(true);
        setOnDismissListener(di -> onDismissed(di));
    }

    private void onDismissed(DialogInterface di) {
        if (grabTask != null) {
            grabTask.release();
        }

        if (rotateAnimation != null) {
            rotateAnimation = null;
        }

    }

    /**
     * Expects the flip animation to be running already; with no packet data it stops the spin and
     * re-enables the button at once, otherwise it leaves both to the callbacks.
     */
    private void openRedPacket() {
        clickable = false;
        if (redPacketInfo == null) {
            //没有红包数据
            clickable = true;
            ivOpen.clearAnimation();
            return;
        }
        if (grabTask == null) {
            grabTask = new RedpacketPayPresenter(activity);
        }
        grabTask.setRedpacketListener(new TripleActionCallback() {
            @Override
            public void onStart() {
                // Success: mark the message as grabbed, tell the chat about it, then show the grab
                // record and close.
                clickable = true;
                updateRedPacketStatus("1");

                String nickName = AppPrefs.getInstance().getGroupName();
                String pn1 = AppPrefs.getInstance().getPersonName();
                // Arguments are the stored group name, the packet's gn, the grab order id, the
                // stored person name, the sender's person name and the chat id, in the order
                // sendRedPacketCmd takes them.
                ChatMessageSender.getInstance().sendRedPacketCmd(nickName, redPacketInfo.getGn(), redPacketInfo.getGrabOrderId(), pn1, redPacketInfo.getPersonName(), redPacketInfo.getChatId());

                ivOpen.clearAnimation();
                RedPacketRecordInfoActivity.start(activity, true, redPacketInfo.getGrabOrderId());
                dismiss();
            }

            @Override
            public void onFinish() {
                // Too slow: the open button is swapped for the slow hint, and INVISIBLE keeps its
                // space so the layout does not shift.
                clickable = true;
                tvLeaveMessage.setVisibility(View.GONE);
                ivOpen.clearAnimation();
                timeoutTip.setText(WalletPaymentPresenter.getSlowHint());
                ivOpen.setVisibility(View.INVISIBLE);
                timeoutTip.setVisibility(View.VISIBLE);
                //标记手慢
                updateRedPacketStatus("3");
            }

            @Override
            public void onFail() {
                // Failure only stops the spin, leaving the button visible so the user can tap
                // again.
                clickable = true;
                ivOpen.clearAnimation();
            }
        });
        grabTask.requestYearRedpacket(redPacketInfo.getGrabOrderId());

    }

    /**
     * Writes a status into the packet's chat message at most once, with the message's listened
     * flag as the done marker, so once success stores "1" a later "3" is dropped. It then saves
     * the flag through the chat manager and refreshes the packet's list adapter so the row
     * redraws.
     */
    private void updateRedPacketStatus(String type) {
        if (redPacketInfo == null) {
            return;
        }
        //标记消息的红包状态
        EMMessage message = redPacketInfo.getEmMessage();
        if (message.isListened())
            return;
        message.setListened(true);
        message.setAttribute("redpacket_status", type);//type: 1表示领取成功，3表示漏领
        EMClient.getInstance().chatManager().setMessageListened(message);
        redPacketInfo.getAdapter().notifyDataSetChanged();
    }

    /**
     * 设置红包数据
     */
    public void setRedPacketInfo(RedpacketBean.RedpacketInfo info) {
        if (info == null) {
            return;
        }
        redPacketInfo = info;
        String header = info.getThumbnailUrlSmall();
        // Avatar source order: a cached bitmap first, then an asynchronous ImageLoader fetch, and
        // the default drawable when the URL is null or empty.
        if (!TextUtils.isEmpty(header)) {
            Bitmap bitmap = ChatDataManager.getInstance().getCachedBitmap(header);
            if (bitmap != null) {
                ivAvatar.setImageBitmap(bitmap);
            } else {
                ImageLoader.getInstance().displayImage(header, ivAvatar, DisplayOptions.noShowOptions);
            }
        } else {
            ivAvatar.setImageResource(com.hyphenate.easeui.R.drawable.man1);
        }
        tvName.setText(TextFormatter.getInstance().format(info.getPersonName()));
        tvLeaveMessage.setText(TextFormatter.getInstance().format(info.getMessage()));
        dialogType = info.getDialogType();
        // Only type "00" gets the fixed-amount text; any other type gets the random-amount text.
        if (info.getType().equals("00")) {
            tvMsg.setText(activity.getString(R.string.send_a_red_envelope_with_a_fixed_amount));
        } else {
            tvMsg.setText(activity.getString(R.string.send_a_red_envelope_with_a_random_amount));
        }
        if (dialogType == 2) {//手上有机会
            ivOpen.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(activity.getString(R.string.view_snatch_details));
        } else if (dialogType == 1) {//红包领完
            timeoutTip.setText(WalletPaymentPresenter.getExpireHint());
            timeoutTip.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.GONE);
            tvLeaveMessage.setVisibility(View.GONE);
        } else if (dialogType == 3) {//手慢/领过
            tvLeaveMessage.setVisibility(View.GONE);
            timeoutTip.setText(WalletPaymentPresenter.getSlowHint());
            ivOpen.setVisibility(View.INVISIBLE);
            timeoutTip.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(activity.getString(R.string.watch_yours_friend_luck));
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_open, R.id.tv_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close://关闭
                dismiss();
                break;
            case R.id.iv_open://拆开
                if (!clickable) {
                    return;
                }
                rotateAnimation = new FlipAnimation();
                // A repeat count of -1 is Animation.INFINITE, so the flip runs until a callback or
                // the no-data branch clears it.
                rotateAnimation.setRepeatCount(-1);
                ivOpen.startAnimation(rotateAnimation);

                openRedPacket();
                break;
            case R.id.tv_info://查看详情
                // Only for type 3 does the popup close; otherwise the details screen opens over it
                // and the popup is still there on return.
                if (dialogType == 3) {
                    dismiss();
                }
                RedPacketRecordInfoActivity.start(activity, true, redPacketInfo.getGrabOrderId());

                break;
        }
    }
}
