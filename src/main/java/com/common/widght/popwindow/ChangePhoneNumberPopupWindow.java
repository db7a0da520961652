/*
 * Asks the user to re-enter their password before a phone number change is allowed to proceed. The
 * constructor dims the activity window, inflates and binds the layout, shows the popup centered at
 * once, and plays a 300 ms pop-in scale on the content panel. The sure button compares the typed
 * text with the value stored under key password in the file_login SharedPreferences. On a match it
 * calls ChangePhoneListener.onConfirm and closes. On an empty entry or a mismatch it shows a toast
 * and stays open so the user can try again. The activity is kept because the password check and
 * the toasts need it after construction.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.DisplayUtil;

public class ChangePhoneNumberPopupWindow extends PopupWindow {
    @BindView(R.id.et_enter_password)
    EditText et;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_change_phone_number)
    LinearLayout ll;
    private final Activity activity;
    private ChangePhoneListener callback;

    public ChangePhoneNumberPopupWindow(Activity activity) {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        this.activity = activity;
        View rootView = View.inflate(activity, R.layout.layout_changephonenumber1, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The soft input mode is set before showing, so the keyboard for the password field
        // resizes the layout from the first display.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(rootView, Gravity.CENTER, 0, 0);
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setInterpolator(new OvershootInterpolator());
        ll.setAnimation(animation);
    }

    public void setCallback(ChangePhoneListener callback) {
        this.callback = callback;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                String s = et.getText().toString();
                // The preference is read on each tap, so a password saved while the popup is open
                // is still used. An unset key gives the empty string.
                String password = activity.getSharedPreferences("file_login", Context.MODE_PRIVATE).getString("password", "");
                // Empty input is rejected before the comparison, so the empty default never
                // matches. If nothing is stored, every non-empty entry falls to the mismatch
                // toast.
                if (s.length() > 0) {
                    // String.equals is an exact, case-sensitive match. For example, "Abc1" against
                    // a stored "abc1" takes the error branch.
                    if (s.equals(password)) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        dismiss();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.password_is_error),
                                Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.enter_password),
                            Toast.LENGTH_SHORT).show();


                }
                break;
        }
    }

    public interface ChangePhoneListener {
        public void onConfirm();
    }
}
