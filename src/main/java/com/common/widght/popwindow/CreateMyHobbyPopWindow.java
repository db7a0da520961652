/*
 * A dialog-style popup for entering a custom hobby. The constructor dims the activity, shows the
 * popup centred at once and runs a scale-in animation on the content layout. Cancel only
 * dismisses. Confirm sends the typed text to the Callback, if one is set, and then dismisses.
 * Because showing happens in the constructor, setCallback has to be called afterwards, before the
 * user presses confirm.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.DisplayUtil;

/**
 * description: 创建自定义爱好
 */
public class CreateMyHobbyPopWindow extends PopupWindow {

    /**
     * Receives the raw text of the input field, which may be an empty string.
     */
    public interface Callback {
        void onConfirm(String hobby);
    }

    private Callback callback;

    @BindView(R.id.ll_create_my_hobby)
    LinearLayout llCreateMyHobby;
    @BindView(R.id.et_create_my_hobby)
    EditText etCreateMyHobby;

    /**
     * Construction and display are one step; no separate show method exists.
     */
    public CreateMyHobbyPopWindow(Activity activity) {
        super();
        // Fades the activity to 0.7 alpha before inflating the content, so the window is dimmed
        // behind the popup.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        View view = View.inflate(activity, R.layout.layout_create_myhobby, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Taps outside the popup do not close it; the user has to press cancel or confirm.
        setOutsideTouchable(false);

        // ADJUST_RESIZE lets the popup resize when the keyboard opens for the input field.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(view, Gravity.CENTER, 0, 0);
        // Scales from 0 to 1 on both axes around the centre of the view, because the pivot is 0.5
        // of its own width and height.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                                                                 Animation.RELATIVE_TO_SELF,
                                                                 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        // The overshoot briefly grows the layout past full size before it settles, over the 300 ms
        // set above.
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        llCreateMyHobby.setAnimation(scaleAnimation);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @OnClick({R.id.tv_create_my_hobby_cancel, R.id.tv_create_my_hobby_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_create_my_hobby_cancel:
                dismiss();
                break;
            case R.id.tv_create_my_hobby_sure:
                // The text is read only when a callback exists, and it is passed on without
                // trimming or an empty check.
                if(callback != null) {
                    final String hobby = etCreateMyHobby.getText().toString();
                    callback.onConfirm(hobby);
                }
                // Confirm always closes the popup, whether or not a callback was set.
                dismiss();
                break;
            default:
                break;
        }
    }

}
