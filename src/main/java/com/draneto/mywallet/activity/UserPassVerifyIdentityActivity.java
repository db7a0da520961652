/*
 * Verifies the wallet payment password, entered through an on-screen number keyboard. Key presses
 * build the password string and mirror it into PayPsdInputView. When that view reports it is full,
 * a result callback is given to WalletController and then the password is submitted. On success,
 * the next screen depends on the launch extras (isPayCheck, flag) and on WalletConfig.roleCode. On
 * error, the input is cleared and a retry/forgot dialog is offered.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.NumberKeyboardView;
import com.common.widght.TitleView;
import com.common.widght.dialog.SelectDialog;
import com.common.widght.edittext.PayPsdInputView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.gesturelock.activity.GestureSettingsActivity;

import app.presenter.WalletController;
import app.callback2.ErrorSuccessCallback;
import app.chat.util.ClickThrottle;
import app.chat.ChatShareHelper;
import app.common.EventPoster;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;

/**
 * 验证钱包支付密码
 */
public class UserPassVerifyIdentityActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.pay_password)
    PayPsdInputView payPassword;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.am_nkv_keyboard)
    NumberKeyboardView numberKeyboardView;
    @BindView(R.id.tv_forget_pay_pass)
    TextView forgetPayPass;
    private WalletController payPresenter = null;
    /**
     * Digits typed so far. The keyboard listener edits it, and it is reset to empty on a
     * verification error so the buffer and the input view stay in step.
     */
    private String password = "";
    private boolean forgetGesture = false;//是否是忘记手势密码
    private boolean isPayCheck = false;//是否是支付
    /**
     * Defaults to -1 when the launcher does not supply a flag, as with startForgetGesture.
     */
    private int flag = -1;

    /**
     * @param forgetGesture 手势密码忘记
     */
    public static void startForgetGesture(Activity activity, boolean forgetGesture) {
        Intent intent = new Intent(activity, UserPassVerifyIdentityActivity.class);
        intent.putExtra("forgetGesture", forgetGesture);
        activity.startActivity(intent);
        ChatShareHelper.getInstance().animateBottomEnter(activity);
    }

    @Override
    public void finish() {
        super.finish();
        ChatShareHelper.getInstance().animateBottomExit(UserPassVerifyIdentityActivity.this);
    }

    /**
     * 开启密码界面
     */
    public static void startVerify(Activity context, int flag, boolean isPayCheck) {
        Intent intent = new Intent(context, UserPassVerifyIdentityActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("isPayCheck", isPayCheck);
        context.startActivity(intent);
        ChatShareHelper.getInstance().animateBottomEnter(context);
    }

    public void showForgetPasswordDialog(String errorMessage) {
        // An empty error message shows no dialog, although onError has already reset the input and
        // updated the tip.
        if (TextUtils.isEmpty(errorMessage)) {
            return;
        }
        SelectDialog dialog = new SelectDialog(UserPassVerifyIdentityActivity.this);
        dialog.show();
        dialog.setContentText(errorMessage);
        dialog.setCancelText(getString(R.string.forget_password));
        dialog.setConfirmText(getString(R.string.resume_input));
        // Confirm just closes the dialog so the user can type again; cancel opens the password
        // recovery screen with forgetGesture, leaving this screen open underneath.
        dialog.setListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                SelectWayFindPayPassActivity.launch(UserPassVerifyIdentityActivity.this,forgetGesture);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        forgetGesture = intent.getBooleanExtra("forgetGesture", false);
        isPayCheck = intent.getBooleanExtra("isPayCheck", false);
        flag = intent.getIntExtra("flag", -1);
        payPresenter = new WalletController(UserPassVerifyIdentityActivity.this);
        payPassword.setmListener1(new PayPsdInputView.PasswordCompleteListener() {
            @Override
            public void onPasswordFull() {
                String pass = payPassword.getPasswordString();
                // The result callback is handed to the presenter before submitPassword sends the
                // password.
                payPresenter.verifyPassword(new ErrorSuccessCallback() {
                    @Override
                    public void onError(String errorMessage) {
                        // Both the input view and the local buffer are cleared so the next attempt
                        // starts from an empty entry.
                        payPassword.clearPassword();
                        password = "";
                        Animation shakeAnimation = WalletHelper.createShakeAnimation();
                        tip.setAnimation(shakeAnimation);
                        tip.setText(getString(R.string.paypass_input_err));
                        showForgetPasswordDialog(errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        // Payment check: step 0, type 0x01, and status 0 only when flag is 1,
                        // otherwise 1 (e.g. the default -1 gives 1); the gesture settings screen
                        // is then opened with the verified password.
                        if (isPayCheck) {
                            WalletConfig.setStepCode(0);
                            WalletConfig.setTypeCode(0x01);
                            if (flag == 1) {
                                WalletConfig.setStatusCode(0);
                            } else {
                                WalletConfig.setStatusCode(1);
                            }
                            GestureSettingsActivity.start(UserPassVerifyIdentityActivity.this, true, pass);
                        } else {
                            // For other roleCode values than 0, 1 and 2, success does nothing
                            // except close this screen.
                            if (WalletConfig.roleCode == 0) {
                                WalletConfig.setLevelCode(1);
                                SettingPayPasswordActivity.launch(UserPassVerifyIdentityActivity.this, "2");
                            } else if (WalletConfig.roleCode == 1) {
                                EventPoster.getInstance().postPaypassCheckSuccess(pass);
                            } else if (WalletConfig.roleCode == 2) {
                                // For role 2, forgetGesture chooses the boolean passed to
                                // GestureSettingsActivity: false when recovering a forgotten
                                // gesture, true otherwise.
                                WalletConfig.setStepCode(0x01);
                                if (forgetGesture) {
                                    GestureSettingsActivity.start(UserPassVerifyIdentityActivity.this, false, pass);
                                } else {
                                    GestureSettingsActivity.start(UserPassVerifyIdentityActivity.this, true, pass);
                                }

                            }
                        }
                        // Runs on every success path, after the next screen has been started or
                        // the event posted.
                        finish();
                    }
                });
                payPresenter.submitPassword(pass);
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_confirm_pay_pass);
        getWindow().setBackgroundDrawable(null);
    }

    @OnClick(R.id.tv_forget_pay_pass)
    public void onViewClicked() {
        // Repeated rapid taps are ignored so that only one recovery screen is launched.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        SelectWayFindPayPassActivity.launch(this,forgetGesture);
        finish();
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.user_authentication));
        tip.setText(getResources().getString(R.string.use_pass_verity));
        forgetPayPass.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        numberKeyboardView.setOnNumberClickListener(new NumberKeyboardView.OnNumberKeyListener() {
            @Override
            public void onDeletePressed() {
                // Delete on an empty entry is ignored; otherwise the last digit is dropped, e.g.
                // "123" becomes "12".
                if (password.length() > 0) {
                    password = password.substring(0, password.length() - 1);
                    payPassword.setPassData(password);
                }
            }

            @Override
            public void onNumberPressed(String num) {
                // Digits are appended without a length check here; PayPsdInputView decides when
                // the entry is full.
                password = password + num;
                payPassword.setPassData(password);
            }
        });
    }
}
