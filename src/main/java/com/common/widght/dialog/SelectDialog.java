/*
 * Confirm-or-cancel popup with a title, a content text and two buttons. Nothing is inflated in the
 * constructor. onCreate, which runs on the first show(), calls init to inflate the layout, bind
 * the views, size the window and attach a pop-in animation, so the text setters only work after
 * show(). Either button dismisses the dialog and then calls the matching listener method, if a
 * listener is set.
 */
package com.common.widght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

/**
 * 确认/取消对话框
 */

public class SelectDialog extends Dialog {

    /**
     * Used to inflate the layout and read the screen width.
     */
    private Context context;
    @BindView(R.id.tv_dialog_exit_title)
    TextView title;
    @BindView(R.id.tv_dialog_exit_content)
    TextView content;
    @BindView(R.id.tv_dialog_exit_cancel)
    TextView cancel;
    @BindView(R.id.tv_dialog_reg_yes)
    TextView confirm;
    @BindView(R.id.ll_dialog_exit)
    LinearLayout llDialogExit;
    /**
     * Optional; with none set, the buttons only close the dialog.
     */
    private SelectDialogListener listener;

    public interface SelectDialogListener {
        void onCancel();

        void onConfirm();
    }

    public void setListener(SelectDialogListener listener) {
        this.listener = listener;
    }

    public SelectDialog(Context context) {
        super(context, com.hyphenate.easeui.R.style.customDialog);
        this.context = context;
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_exit, null);
        setContentView(view);
        // Neither an outside tap nor the back key closes it, so only the two buttons do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 80% of the screen width, truncated: 1080 pixels gives 864.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            dialogWindow.setAttributes(lp);
        }
        //加载动画
        ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales from zero to full size around the center over 300 ms, and the overshoot briefly
        // passes full size before settling; setAnimation lets it start when the view is first
        // drawn.
        anim.setDuration(300);
        anim.setInterpolator(new OvershootInterpolator());
        llDialogExit.setAnimation(anim);
    }

    public void setTitleText(String string) {
        // Each setter runs the text through TextFormatter before showing it.
        title.setText(TextFormatter.getInstance().format(string));
    }

    public void setCancelText(String string) {
        cancel.setText(TextFormatter.getInstance().format(string));
    }

    public void setConfirmText(String string) {
        confirm.setText(TextFormatter.getInstance().format(string));
    }

    public void setContentText(String string) {
        content.setText(TextFormatter.getInstance().format(string));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @OnClick({R.id.tv_dialog_exit_cancel, R.id.tv_dialog_reg_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_exit_cancel:
                // Dismiss happens before the callback, so the listener runs with the dialog
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_dialog_reg_yes:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }
}
