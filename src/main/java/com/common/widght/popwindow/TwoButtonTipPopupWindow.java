/*
 * Centred two-button confirmation popup that dims the activity window, shows itself as soon as it
 * is constructed, and pops its content in with a scale animation. The constructors fill in the
 * title, message and optional button labels through TextFormatter, keeping the layout's own text
 * wherever an argument is null or empty. Taps go through onViewClicked: the right-hand cancel
 * button and the confirm button call their listener and then dismiss, while the optional left
 * cancel button only dismisses. Because the window is already showing when the constructor
 * returns, callers attach listeners to the returned instance before the user can tap.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.chat.DisplayUtil;

public class TwoButtonTipPopupWindow extends PopupWindow {

    /**
     * Keeps the layout's default button texts.
     */
    public TwoButtonTipPopupWindow(Activity context, String title, String content) {
        // Passing a null array makes the four-argument constructor skip its whole label branch.
        this(context, title, content, null);
    }

    /**
     * Leaves tvCancelLeft at whatever visibility the layout gives it, unlike the five-argument
     * form.
     */
    public TwoButtonTipPopupWindow(Activity context, String title, String content, String[] buttonText){
        // Passes 0.7 to DisplayUtil.setWindowAlpha for the host activity before the popup appears.
        DisplayUtil.getInstance().setWindowAlpha(0.7f,context);
        View rootView = View.inflate(context, R.layout.layout_changephonenumber,null);
        // Must come before every use of tvContent, tvCancel, tvSure, tvTitle and llContent below,
        // which stay null until bound.
        ButterKnife.bind(this,rootView);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // rootView is the parent view handed to showAtLocation; the popup is displayed here,
        // before its texts and animation are set.
        this.showAtLocation(rootView, Gravity.CENTER,0,0);
        tvContent.setText(TextFormatter.getInstance().format(content));
        // Labels apply only when the array has at least two entries: index 0 goes to tvCancel and
        // index 1 to tvSure, and a null or empty entry keeps that button's layout text. For
        // example, {"No", ""} relabels only the cancel button, while a one-element array changes
        // neither button.
        if (buttonText != null && buttonText.length > 1) {
            if (buttonText[0] != null && buttonText[0].length() > 0) {
                tvCancel.setText(TextFormatter.getInstance().format(buttonText[0]));
            }
            if (buttonText[1] != null && buttonText[1].length() > 0) {
                tvSure.setText(TextFormatter.getInstance().format(buttonText[1]));
            }
        }
        // A null or empty title keeps the layout's title text.
        if (title != null && title.length() > 0) {
            tvTitle.setText(TextFormatter.getInstance().format(title));
        }
        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // Scales from 0 to full size around the view's centre (pivot 0.5, 0.5 relative to itself)
        // over 300 ms; the overshoot interpolator briefly goes past full size before settling.
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        // setAnimation attaches the animation instead of starting it at once, so it plays when
        // llContent is next drawn.
        llContent.setAnimation(scaleAnimation);
    }

    /**
     * Same as the four-argument constructor, except that isShowCancelLeft makes tvCancelLeft
     * VISIBLE or GONE; GONE also removes the space it takes up in the layout.
     */
    public TwoButtonTipPopupWindow(Activity context, String title, String content, String[] buttonText, boolean isShowCancelLeft){
        DisplayUtil.getInstance().setWindowAlpha(0.7f,context);
        View rootView = View.inflate(context, R.layout.layout_changephonenumber,null);
        ButterKnife.bind(this,rootView);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.showAtLocation(rootView, Gravity.CENTER,0,0);
        if (isShowCancelLeft){
            tvCancelLeft.setVisibility(View.VISIBLE);
        }else {
            tvCancelLeft.setVisibility(View.GONE);
        }
        tvContent.setText(TextFormatter.getInstance().format(content));
        if (buttonText != null && buttonText.length > 1) {
            if (buttonText[0] != null && buttonText[0].length() > 0) {
                tvCancel.setText(TextFormatter.getInstance().format(buttonText[0]));
            }
            if (buttonText[1] != null && buttonText[1].length() > 0) {
                tvSure.setText(TextFormatter.getInstance().format(buttonText[1]));
            }
        }
        if (title != null && title.length() > 0) {
            tvTitle.setText(TextFormatter.getInstance().format(title));
        }
        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        llContent.setAnimation(scaleAnimation);
    }

    @BindView(R.id.tv_tip_two_button_content)
    TextView tvContent;
    @BindView(R.id.tv_tip_two_button_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip_two_button_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_tip_two_button_cancel_left)
    TextView tvCancelLeft;
    @BindView(R.id.tv_tip_two_button_sure)
    TextView tvSure;
    @BindView(R.id.ll_tip_two_button_content)
    LinearLayout llContent;

    /**
     * Both listeners may stay null; onViewClicked checks each one before calling it.
     */
    private OnCancelListener cancelListener;

    private OnConfirmListener confirmListener;

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface OnConfirmListener{
        void onConfirm();
    }

    public interface OnCancelListener{
        void onCancel();
    }

    /**
     * Each listener runs before dismiss, so the callback sees the popup still showing.
     */
    @OnClick({R.id.tv_tip_two_button_cancel, R.id.tv_tip_two_button_cancel_left, R.id.tv_tip_two_button_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tip_two_button_cancel:
                if(cancelListener!=null){
                    cancelListener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_tip_two_button_sure:
                if(confirmListener!=null){
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
            // The left cancel button has no callback of its own: it closes the popup without
            // notifying cancelListener.
            case R.id.tv_tip_two_button_cancel_left:
                dismiss();
                break;
        }
    }
}
