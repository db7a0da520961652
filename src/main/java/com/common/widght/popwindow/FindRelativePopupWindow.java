/*
 * A centered notice popup that shows itself as soon as it is constructed. The constructor asks
 * DisplayUtil to set the activity window's alpha to 0.7, inflates and binds the layout, and shows
 * the window at the center. It then sets the formatted content text and gives the title block a
 * scale-in animation. The sure button's handler is the only code here that dismisses it.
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

public class FindRelativePopupWindow extends PopupWindow {

    @BindView(R.id.tv_find_relative_content)
    TextView tvFindRelativeContent;
    @BindView(R.id.tv_find_relative_sure)
    TextView tvFindRelativeSure;
    @BindView(R.id.ll_find_relative_title)
    LinearLayout llFindRelativeTitle;


    public FindRelativePopupWindow(Activity context, String content) {
        super();
        DisplayUtil.getInstance().setWindowAlpha(0.7f, context);
        View view = View.inflate(context, R.layout.layout_find_relative_tip, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Construction alone puts the window on screen; the text and animation are applied right
        // after it is shown.
        showAtLocation(view, Gravity.CENTER, 0, 0);

        tvFindRelativeContent.setText(TextFormatter.getInstance().format(content));
        // Scales the title from 0 to full size around its own center over 300 ms. The overshoot
        // interpolator makes it grow briefly past full size before it settles.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        llFindRelativeTitle.setAnimation(scaleAnimation);

    }

    @OnClick(R.id.tv_find_relative_sure)
    public void onViewClicked() {
        dismiss();
    }

}
