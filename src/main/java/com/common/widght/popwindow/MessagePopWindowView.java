/*
 * Shows a long-press style action menu for one chat message: copy, forward, revoke and delete.
 * showMenu stores the message, then hides or shows each action from the message direction, age,
 * type and attributes. It measures the content and places the popup above or below the anchor view
 * depending on which half of the screen the anchor is in. A tap on an action dismisses the popup
 * and calls the listener. For revoke, the two-minute age limit is checked again at tap time, and a
 * warning toast is shown if it has passed.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMMessage;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.chat.DisplayUtil;

public class MessagePopWindowView extends PopupWindow {

    @BindView(R.id.forward)
    TextView forward;
    @BindView(R.id.revocation)
    TextView revocation;
    @BindView(R.id.copy)
    TextView copy;

    private MessagePopWindowViewListener listener;
    /**
     * Kept for the screen-height lookup and for the warning string at tap time.
     */
    private final Context context;
    /**
     * Set by showMenu; until then canRevoke returns false.
     */
    private EMMessage message = null;
    /**
     * Held so showMenu can measure it again after changing which actions are visible.
     */
    final View contentView;

    //接口回调
    public void setListener(MessagePopWindowViewListener listener) {
        this.listener = listener;
    }

    public MessagePopWindowView(Context context) {
        super(context);
        this.context = context;
        contentView = View.inflate(context, R.layout.em_context_menu_for_text, null);
        // 设置可以获取内容View的宽高
        contentView.measure(0, 0);
        ButterKnife.bind(this, contentView);
        //设置 View
        setContentView(contentView);
        //设置高宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置获取焦点
        setFocusable(true);
        //设置背景颜色
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Only the message's age is checked: elapsed time of at most 120000 ms (two minutes) passes.
     * For example, 90000 ms passes and 130000 ms does not. Direction is not checked here, since
     * showMenu already hides revoke for received messages.
     */
    public boolean canRevoke() {
        if (message == null) {
            return false;
        }
        long duration = System.currentTimeMillis() - message.getMsgTime();
        long allTime = 120000L;
        return duration <= allTime;
    }

    /**
     * The message must be non-null, because its direction is read right away. Every call resets
     * copy and forward to visible, so hidden states from an earlier message do not carry over.
     */
    public void showMenu(EMMessage message, View alterView) {
        this.message = message;
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            revocation.setVisibility(View.GONE);
        } else {
            //判断是否超过2分钟
            long duration = System.currentTimeMillis() - message.getMsgTime();
            long allTime = 120000L;
            // A sent message aged 150000 ms is over the 120000 ms limit, so revoke is hidden.
            if (duration > allTime) {
                revocation.setVisibility(View.GONE);
            } else
                revocation.setVisibility(View.VISIBLE);
        }
        copy.setVisibility(View.VISIBLE);
        forward.setVisibility(View.VISIBLE);
        EMMessage.Type type = message.getType();
        if (type == EMMessage.Type.TXT) {
            // The checks run in order, and the first matching attribute decides; each of these
            // hides copy.
            if (message.getBooleanAttribute("is_video_call", false)
                    || message.getBooleanAttribute("is_voice_call", false))
                copy.setVisibility(View.GONE);
            else if (message.getBooleanAttribute("em_is_big_expression", false))
                copy.setVisibility(View.GONE);
            else if (message.getBooleanAttribute("card", false))
                copy.setVisibility(View.GONE);
            else if (message.getBooleanAttribute("shareNews", false))
                copy.setVisibility(View.GONE);
            else if (message.getBooleanAttribute("redPacket", false)) {
                // A red packet hides copy, forward and revoke, leaving delete as the only action.
                copy.setVisibility(View.GONE);
                forward.setVisibility(View.GONE);
                revocation.setVisibility(View.GONE);
            }


        } else if (type == EMMessage.Type.LOCATION) {
            // Location, image, voice, video and file messages hide copy but keep forward.
            copy.setVisibility(View.GONE);
        } else if (type == EMMessage.Type.IMAGE) {
            copy.setVisibility(View.GONE);
        } else if (type == EMMessage.Type.VOICE) {
            copy.setVisibility(View.GONE);
        } else if (type == EMMessage.Type.VIDEO) {
            copy.setVisibility(View.GONE);
        } else if (type == EMMessage.Type.FILE) {
            copy.setVisibility(View.GONE);
        }
        // 设置可以获取内容View的宽高
        contentView.measure(0, 0);
        // Measured again because hidden actions change the height used to place the popup above
        // the anchor.
        int pHeight = contentView.getMeasuredHeight();
        // 用于获取在屏幕的位置
        int[] position = new int[2];
        //获取控件在屏幕的位置
        alterView.getLocationOnScreen(position);
        //获取屏幕的高
        DisplayUtil util = DisplayUtil.getInstance();
        int screenHeight = util.getScreenHeight(context);
        //控件位于屏幕下半部分时显示在其上方，否则显示在其下方
        if (position[1] > screenHeight / 2) {
            showAtLocation(alterView, Gravity.NO_GRAVITY, position[0], position[1] - pHeight);
        } else {
            // In the upper half, the popup drops down below the anchor with no offset.
            showAsDropDown(alterView, 0, 0);
        }
    }

    @OnClick({R.id.copy, R.id.forward, R.id.revocation, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy:
                dismiss();
                if (listener != null) listener.onCopy();
                break;
            case R.id.forward:
                dismiss();
                if (listener != null) listener.onForward();
                break;
            case R.id.delete:
                dismiss();
                if (listener != null) listener.onDelete();
                break;
            case R.id.revocation:
                dismiss();
                // Checked again because the popup may stay open past the limit. Shown at 110 s and
                // tapped at 130 s, the tap falls outside the window and leads to the toast.
                if (canRevoke()) {
                    if (listener != null) listener.onRevoke();
                } else {
                    // Unreachable in practice, since the constructor always stores the context it
                    // receives.
                    if (context == null) return;
                    ToastHelper.getInstance().showWarning(context.getString(R.string.the_message_could_not_be_withdrawn_for_more_than_two_minutes));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every callback is called after the popup has been dismissed.
     */
    public interface MessagePopWindowViewListener {
        void onCopy();

        void onForward();

        void onRevoke();

        void onDelete();
    }
}
