/*
 * A popup for correcting a computed form of address. The constructor builds a tip from string
 * resources, adds the default appellation when one is given, dims the activity and shows the popup
 * centred with a scale-in animation. A supplied appellation is shown as the input hint, not as
 * text. The clear button empties the field and puts the default back as the hint. Confirm sends
 * the typed text to the Callback only when it is not empty, then always dismisses.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.chat.DisplayUtil;

public class CustomAppellationPopWindow extends PopupWindow {
    public interface Callback {
        void onConfirm(String appellation);
    }

    private Callback callback;

    @BindView(R.id.tv_tip_about_appellation)
    TextView tvTip;

    @BindView(R.id.et_change_appellation)
    EditText et;

    @BindView(R.id.ll_change_appellation)
    LinearLayout ll;

    /**
     * Kept so the clear button can restore the default as the hint.
     */
    private final String defaultAppellation;
    /**
     * Resolved once from the easeui colour resource and reused by the constructor and the clear
     * button.
     */
    private final int textColor;

    public CustomAppellationPopWindow(Activity activity, String defaultAppellation, String appellation) {
        super();

        // Needs the activity as a context, so it is read before any view is inflated.
        this.textColor = ContextCompat.getColor(activity, com.hyphenate.easeui.R.color.black_deep);
        this.defaultAppellation = defaultAppellation;

        String tip = activity.getString(R.string.the_result_of_appellation_is_not_exact);
        // With a null or empty default, this segment is "" and the tip is just the two fixed
        // strings joined. With a default "X", the tip becomes the first string, then the
        // default-appellation label, then "X", then the closing string.
        tip += defaultAppellation != null && defaultAppellation.length() > 0 ?
            activity.getString(R.string.the_default_appellation) + defaultAppellation : "";
        tip += activity.getString(R.string.please_enter_the_change_manually);

        // Dims the activity to 0.7 alpha before the popup is shown.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        View view = View.inflate(activity, R.layout.layout_change_appellation, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is displayed here, before the tip text and hint are set below; those updates
        // land while it is already visible.
        showAtLocation(view, Gravity.CENTER, 0, 0);
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                                                                 Animation.RELATIVE_TO_SELF,
                                                                 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        // Scales from 0 to 1 around the centre of the layout over 300 ms, with an overshoot at the
        // end.
        ll.setAnimation(scaleAnimation);
        tvTip.setText(TextFormatter.getInstance().format(tip));
        // Only a non-empty appellation replaces the hint. The field stays empty, so confirming
        // without typing sends nothing.
        if(appellation != null && appellation.length() > 0) {
            et.setHint(appellation);
            et.setTextColor(textColor);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @OnClick({R.id.iv_appellation_clean, R.id.tv_change_appellation_cancel, R.id.tv_change_appellation_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_appellation_clean:
                // Clears any typed text and shows defaultAppellation as the hint, which may be
                // null.
                et.setText("");
                et.setHint(defaultAppellation);
                et.setTextColor(textColor);
                break;
            case R.id.tv_change_appellation_cancel:
                dismiss();
                break;
            case R.id.tv_change_appellation_sure:
                if(callback != null) {
                    final String appellation = et.getText().toString();
                    // An empty field means no callback; the hint is never returned as a value.
                    if(appellation.length() > 0)
                        callback.onConfirm(appellation);
                }
                // Reached both with and without a callback and with empty text, so confirm always
                // closes the popup.
                dismiss();
                break;
            default:
                break;
        }
    }
}
