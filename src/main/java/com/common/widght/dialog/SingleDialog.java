/*
 * One-button notice popup that shows a formatted message. Like the confirm dialog, it inflates and
 * binds its layout only in onCreate on the first show(), so setContentText works only after
 * show(). The single button dismisses the dialog and then calls the listener's onConfirm, if one
 * is set.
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
 * 单按钮对话框
 */

public class SingleDialog extends Dialog {

    /**
     * Used to inflate the layout and read the screen width.
     */
    private Context context;
    @BindView(R.id.tv_dialog_reg_title)
    TextView content;
    @BindView(R.id.tv_dialog_reg_cancel)
    TextView confirm;
    @BindView(R.id.ll_dialog_reg)
    LinearLayout llDialogReg;
    /**
     * Optional; null means the button only closes the dialog.
     */
    private SingleDialogListener listener;

    public interface SingleDialogListener {
        void onConfirm();
    }

    public void setListener(SingleDialogListener listener) {
        this.listener = listener;
    }

    public SingleDialog(Context context) {
        super(context, com.hyphenate.easeui.R.style.customDialog);
        this.context = context;
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_register, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // Outside taps and the back key are both ignored, so the button is the only way out.
        setCancelable(false);
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the screen width, truncated: 720 pixels gives 576.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        //加载动画
        ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A 300 ms scale-up from the center with overshoot, started when the layout is first
        // drawn.
        anim.setDuration(300);
        anim.setInterpolator(new OvershootInterpolator());
        llDialogReg.setAnimation(anim);
    }

    public void setContentText(String string) {
        content.setText(TextFormatter.getInstance().format(string));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @OnClick(R.id.tv_dialog_reg_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_reg_cancel:
                // Dismiss runs first, then onConfirm is called.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }
}
