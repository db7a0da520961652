/*
 * Full-screen, dimmed update prompt that shows a version label, release notes and a banner image
 * sized to the screen, and appears as soon as it is constructed. The two buttons report through
 * OnUpdateListener: the cancel button calls onIgnore and the update button calls onUpdate, each
 * followed by dismiss. Since the window is visible when the constructor returns, callers attach
 * the listener to the returned instance before any tap can arrive.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callanix.utils.screen.ScreenUtils;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.chat.DisplayUtil;
import app.familytree.util.BitmapScaler;

public class UpdatePopupWindow extends PopupWindow{

    /**
     * The listener runs before dismiss; with no listener set, either button just closes the
     * prompt.
     */
    @OnClick({R.id.tv_updatecancel, R.id.tv_updatenow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_updatecancel:
                if(listener!=null){
                    listener.onIgnore();
                }
                dismiss();
                break;
            case R.id.tv_updatenow:
                if(listener!=null){
                    listener.onUpdate();
                }
                dismiss();
                break;
        }
    }


    public interface OnUpdateListener{
        void onUpdate();
        void onIgnore();
    }

    private OnUpdateListener listener;

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_update)
    ConstraintLayout rlUpdate;
    @BindView(R.id.tv_version_content)
    TextView tvVersionContent;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    public UpdatePopupWindow(Activity context, String version, String content){
        DisplayUtil.getInstance().setWindowAlpha(0.7f,context);
        View rootView = View.inflate(context, R.layout.layout_dialog_newversion,null);
        // Must come before the uses of ivBg, tvVersion, rlUpdate and tvVersionContent below, which
        // stay null until bound.
        ButterKnife.bind(this,rootView);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With both dimensions set to MATCH_PARENT, the window covers the whole screen.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The banner width is the screen width less 80 dp, and its height keeps a 29:15 ratio. For
        // example, a 1080 px screen where 80 dp comes to 240 px gives a width of 840 px and a
        // height of 12600 / 29 = 434 px.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        screenWidth = screenWidth-  (int) BitmapScaler.dp2px(context, 80f);
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.width = screenWidth;
        // Multiplying before the integer division keeps precision; dividing first would give 840 /
        // 29 = 28, and then a height of only 420.
        layoutParams.height = screenWidth * 15 / 29;
        ivBg.setLayoutParams(layoutParams);
        tvVersion.setText(TextFormatter.getInstance().format(version));
        this.showAtLocation(rootView, Gravity.CENTER,0,0);
        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        rlUpdate.setAnimation(scaleAnimation);
        // The release notes are set exactly as given, without TextFormatter, unlike the version
        // label.
        tvVersionContent.setText(content);
    }

}
