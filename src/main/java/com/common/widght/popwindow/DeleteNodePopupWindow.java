/*
 * A full-screen confirmation popup with a message and two buttons. The constructor dims the
 * activity, shows the popup centred and sets the message through TextFormatter. It replaces the
 * confirm button's label when a non-empty one is passed, and runs a scale-in animation on the
 * content block. Confirm calls the Callback before dismissing, and cancel only dismisses.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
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

public class DeleteNodePopupWindow extends PopupWindow {

    /**
     * Takes no arguments; the caller already knows what the confirmation is for.
     */
    public interface Callback {
        void onConfirm();
    }

    private Callback callback;

    @BindView(R.id.tv_tip_two_button_content)
    TextView tvContent;

    @BindView(R.id.ll_tip_two_button_content)
    LinearLayout llContent;

    @BindView(R.id.tv_tip_two_button_sure)
    TextView tvTipTwoButtonSure;

    /**
     * content goes through TextFormatter before display, and confirm may be null or empty to keep
     * the layout's own button label.
     */
    public DeleteNodePopupWindow(Activity activity, String content, String confirm) {
        super();
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        View view = View.inflate(activity, R.layout.layout_delete, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Unlike the other dialogs, height is MATCH_PARENT, so the popup covers the whole window.
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Outside taps do not close it; only the two buttons do.
        setOutsideTouchable(false);
        // Shown before the text, label and animation are set below, so those updates apply while
        // it is visible.
        showAtLocation(view, Gravity.CENTER, 0, 0);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tvContent.setText(TextFormatter.getInstance().format(content));
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                                                                 Animation.RELATIVE_TO_SELF,
                                                                 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The null or empty check keeps the label defined in the layout when no override is given.
        if(confirm != null && confirm.length() > 0)
            tvTipTwoButtonSure.setText(confirm);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        // Scales the content block from 0 to 1 around its centre over 300 ms, with an overshoot.
        llContent.setAnimation(scaleAnimation);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    @OnClick({R.id.tv_tip_two_button_cancel, R.id.tv_tip_two_button_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tip_two_button_cancel:
                dismiss();
                break;
            case R.id.tv_tip_two_button_sure:
                // The callback runs while the popup is still showing, and dismiss follows in every
                // case.
                if(callback != null)
                    callback.onConfirm();
                dismiss();
                break;
            default:
                break;
        }
    }
}
