/*
 * Shows a modal confirmation popup with a message and one button as soon as it is constructed. The
 * constructor dims the activity window, inflates and binds the layout, shows the window centered,
 * fills in the texts and runs a pop-in scale animation on the title area. Pressing the button
 * calls the optional OnSureListener and then dismisses, which restores the window brightness.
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

import app.chat.DisplayUtil;
import app.chat.util.TextFormatter;

public class SingleButtonPopWindow extends PopupWindow {


    @BindView(R.id.tv_pop_content_single_button)
    TextView tvContent;
    @BindView(R.id.tv_pop_sure_single_button)
    TextView tvSure;

    private OnSureListener callback;

    @BindView(R.id.ll_pop_title_single_button)
    LinearLayout llTitle;

    /**
     * @param activity 所在的Activity
     * @param content  提示内容
     * @param sureText 按钮文字，为空时不修改
     */
    public SingleButtonPopWindow(Activity activity, String content, String sureText) {
        // With a null or destroyed activity the constructor returns before binding, so the popup
        // has no content, is never shown and its bound views stay null.
        if (activity == null || activity.isDestroyed())
            return;
        //设置背景颜色变暗
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        // Undims on any dismiss, back key included; a caller's own listener replaces this one.
        setOnDismissListener(() -> DisplayUtil.getInstance().setWindowAlpha(1f, activity));
        //填充布局
        View view = View.inflate(activity, R.layout.layout_delete_tip, null);
        //绑定视图
        ButterKnife.bind(this,view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        setFocusable(true);
        //点击外部popWindow不消失
        setOutsideTouchable(false);
        // 设置Popwindow的软件盘显示模式
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The window is shown before the texts are set; the views are already bound, so the new
        // text still appears in the visible popup.
        showAtLocation(view, Gravity.CENTER, 0, 0);
        tvContent.setText(TextFormatter.getInstance().convert(content));
        if(sureText!=null&&sureText.length()>0){
            tvSure.setText(TextFormatter.getInstance().convert(sureText));
        }
        // Scales from 0 to 1 on both axes around the view's own center (pivot 0.5, 0.5) over 300
        // ms; the overshoot interpolator lets it grow a little past full size before settling.
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(0f, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        llTitle.setAnimation(scaleAnimation);
    }

    public void setCallback(OnSureListener callback) {
        this.callback = callback;
    }

    @OnClick(R.id.tv_pop_sure_single_button)
    public void onViewClicked() {
        // The callback runs before dismiss, so it sees the popup still showing; with no callback
        // set, the button just closes it.
        if (callback != null) {
            callback.onSureClicked();
        }
        dismiss();
    }

    public interface OnSureListener {
        void onSureClicked();
    }
}
