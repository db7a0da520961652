/*
 * Shows a centered dialog that names a permission, explains why it is needed, and offers a get
 * button and a cancel icon. The constructor inflates, binds and shows the popup at once, plays a
 * pop-in scale animation on the content panel, and dims the activity window a short moment later.
 * The get button calls ApplyPermissionListener.onGetPermission, if one is set, and then dismisses.
 * Cancel only dismisses, so the caller learns nothing when the user declines.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.os.Handler;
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

public class ApplyPermissionPopupWindow extends PopupWindow {

    @BindView(R.id.tv_permission_type)
    TextView tvPermissionType;
    @BindView(R.id.tv_permission_explain)
    TextView tvPermissionExplain;
    @BindView(R.id.ll_permission)
    LinearLayout llPermission;

    private ApplyPermissionListener listener;

    public ApplyPermissionPopupWindow(Activity context, String permission, String explain) {

        // new Handler() is tied to the calling thread's Looper, so the constructor must run on a
        // thread that has one, normally the main thread. The window dims 10 ms after construction
        // rather than right away.
        new Handler().postDelayed(() -> {
            DisplayUtil.getInstance().setWindowAlpha(0.7f, context);
        }, 10);


        View rootView = View.inflate(context, R.layout.layout_show_getpermission, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);


        showAtLocation(rootView, Gravity.CENTER, 0, 0);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Scales from 0 to 1 on both axes around the panel's center, which is 0.5 of its own width
        // and height.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // OvershootInterpolator lets the scale pass 1 briefly before settling, which gives the 300
        // ms pop.
        animation.setInterpolator(new OvershootInterpolator());
        // setAnimation only attaches the animation, and it runs when the panel is next drawn,
        // which here is right after showAtLocation.
        llPermission.setAnimation(animation);

        // A null or empty permission keeps whatever text the layout gives tvPermissionType.
        // explain is formatted and set without this check.
        if (permission != null && permission.length() > 0) {
            tvPermissionType.setText(TextFormatter.getInstance().format(permission));
        }
        tvPermissionExplain.setText(TextFormatter.getInstance().format(explain));
    }

    public void setCallback(ApplyPermissionListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.iv_permission_cancle, R.id.tv_permisson_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_permission_cancle:
                dismiss();
                break;
            case R.id.tv_permisson_get:
                if (listener != null) {
                    listener.onGetPermission();
                }
                dismiss();
                break;
        }
    }

    public interface ApplyPermissionListener {
        void onGetPermission();
    }
}
