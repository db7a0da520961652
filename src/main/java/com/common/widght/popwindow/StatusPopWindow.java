/*
 * Shows a bottom status popup whose CustomStatusView switches between loading, success and
 * failure. A caller builds it, calls showIfValid, then feeds updateLoadState; success or failure
 * posts a dismissal 1.5 seconds later. Showing and dismissing happen only while the context is an
 * Activity that is neither destroyed nor finishing.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.statuscheck.CustomStatusView;
import com.common.widght.statuscheck.LoadStatus;
import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;

public class StatusPopWindow extends PopupWindow {


    @BindView(R.id.custom_status_view)
    CustomStatusView customStatusView;

    @BindView(R.id.tip_text)
    TextView tipText;

    private final Context context;
    private final View contentView;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;


    public StatusPopWindow(Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.popwindow_status, null);
        ButterKnife.bind(this, contentView);
        //设置View
        setContentView(contentView);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置Popwindow的软件盘显示模式
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        customStatusView.setProgressRadius(90);
        llStatus.setBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.black_corner_five));
    }

    /**
     * 计划自动关闭
     */
    private void scheduleAutoDismiss() {
        // new Handler() uses the looper of the calling thread, so updateLoadState must run on a
        // thread with a looper; the delayed task re-checks that the window is showing and the
        // context is valid.
        new Handler().postDelayed(() -> dismissIfShowing(), 1500);
    }

    /**
     * 上下文是否为未销毁、未结束的Activity
     */
    private boolean isContextValid(Context context) {
        // A non-Activity context, such as an application context, always fails this check, so that
        // popup is never shown.
        return context instanceof Activity
                && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
    }

    /**
     * 如果显示着，则关闭
     */
    private void dismissIfShowing() {
        if (isShowing()) {
            dismissIfValid();
        }
    }

    /**
     * 上下文有效时，关闭
     */
    private void dismissIfValid() {
        if (isContextValid(context)) {
            dismiss();
        }
    }

    /**
     * 显示在底部
     */
    public void showIfValid() {
        if (isContextValid(context)) {
            try {
                showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public void updateLoadState(LoadStatus state) {
        // Loading sets 10-pixel padding on both views. Success and failure set the outer layout to
        // 20 and leave the status view's padding as it was. Any other state changes nothing.
        if (state == LoadStatus.Loading) {
            llStatus.setPadding(10, 10, 10, 10);
            customStatusView.setPadding(10, 10, 10, 10);
            customStatusView.showLoading();
        } else if (state == LoadStatus.LoadSuccess) {
            llStatus.setPadding(20, 20, 20, 20);
            customStatusView.showSuccess();
            scheduleAutoDismiss();
        } else if (state == LoadStatus.LoadFailure) {
            llStatus.setPadding(20, 20, 20, 20);
            customStatusView.showFailure();
            scheduleAutoDismiss();
        }
    }

    public void setTip(String content) {
        // A null or empty tip leaves the tip view's visibility and text as they were.
        if (!TextUtils.isEmpty(content)) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(TextFormatter.getInstance().convert(content));
        }
    }

}
