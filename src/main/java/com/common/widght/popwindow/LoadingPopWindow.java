/*
 * A bottom-anchored popup holding a loading indicator, which starts animating as soon as the popup
 * is built. The constructor does all its setup only for a non-null context; with null, every field
 * stays null. showIfAlive and dismissIfAlive act only when the stored context is an Activity that
 * is neither finishing nor destroyed. Both return the same popup, so calls can be chained.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.statuscheck.CustomStatusView;
import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;

public class LoadingPopWindow extends PopupWindow {
    @BindView(R.id.custom_status_view)
    CustomStatusView customStatusView;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;

    private View contentView;
    private Context context;

    public LoadingPopWindow(Context context) {
        if (context != null) {
            this.context = context;
            contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_status, null);
            ButterKnife.bind(this, contentView);
            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            customStatusView.setPadding(10, 10, 10, 10);
            llStatus.setPadding(10, 10, 10, 10);
            customStatusView.setProgressRadius(50);
            customStatusView.setProgressColor(ChatShareHelper.getInstance().getColor(R.color.color_back_white));
            llStatus.setBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.black_corner_five));
            customStatusView.startLoading();
        }
    }

    /**
     * Any context that is not an Activity, including an application context, counts as not alive.
     * Such a popup is never shown or dismissed through these methods.
     */
    private boolean isActivityAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return false;
    }

    public LoadingPopWindow dismissIfAlive() {
        if (isActivityAlive(context)) {
            dismiss();
        }
        return this;
    }

    public LoadingPopWindow showIfAlive() {
        if (isActivityAlive(context)) {
            // The popup's own content view is passed as the parent for showAtLocation, placed at
            // the bottom with no offset.
            this.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }


}
