/*
 * Shows a centred popup with a message and two buttons, and scales its content in from nothing
 * with an overshoot. The constructor dims the activity window, binds and shows the popup, then
 * starts the animation on the inner layout. A caller may then set an HTML message and a listener.
 * The look button dismisses the popup before it notifies the listener; the close button only
 * dismisses.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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

public class PushOpenClanPopWindow extends PopupWindow {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.imm_look)
    TextView immLook;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Kept from the constructor but not read anywhere else in this class.
     */
    private Activity activity;

    private LookListener listener;

    public PushOpenClanPopWindow(Activity activity) {
        this.activity = activity;
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        final View v = View.inflate(activity, R.layout.layout_push_open_clan, null);
        ButterKnife.bind(this, v);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(v, Gravity.CENTER, 0, 0);

        // Scales both axes from 0 to 1 about the layout's own centre (the 0.5f pivots). The
        // OvershootInterpolator briefly exceeds full size before it settles, and the whole
        // animation lasts 300 ms.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setInterpolator(new OvershootInterpolator());
        linearLayout.setAnimation(animation);
    }

    public void setOnLookListener(LookListener listener) {
        this.listener = listener;
    }

    public interface LookListener {
        void onLook();
    }

    /**
     * Parses msg as HTML, so tags such as bold appear as styled text. A null or empty msg leaves
     * the previous text unchanged. Because the popup is already showing, the new text appears
     * immediately.
     */
    public void setMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Spanned message = Html.fromHtml(msg);
            tvMsg.setText(message);
        }
    }

    @OnClick({R.id.imm_look, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imm_look:
                // Dismisses before calling onLook, so anything the listener opens is not stacked
                // under this popup.
                dismiss();
                if (this.listener != null) {
                    this.listener.onLook();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
