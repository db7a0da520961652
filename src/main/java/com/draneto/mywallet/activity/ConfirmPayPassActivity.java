/*
 * Handles the confirmation step of entering a payment password. The user retypes a PIN on the
 * number keyboard, and the input view checks it against the password passed in the launch intent.
 * On a match, the password goes to the server through a WalletController that is created lazily.
 * Key presses build up in inputPass and are copied into payPassword. The verifier installed in
 * initData decides between the match path and the mismatch path. The server result then shows a
 * toast, goes through handleErrorCode, or opens gesture setup when WalletConfig.levelCode is 0.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.NumberKeyboardView;
import com.common.widght.TitleView;
import com.common.widght.dialog.SelectDialog;
import com.common.widght.edittext.PayPsdInputView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mywallet.gesturelock.activity.GestureSettingsActivity;

import app.callback2.MultiResultCallback;
import app.chat.ChatShareHelper;
import app.common.ToastHelper;
import app.dialog.LayoutDialog;
import app.presenter.WalletController;
import wallet.util.WalletConfig;

public class ConfirmPayPassActivity extends BaseActivity {


    @BindView(R.id.am_nkv_keyboard)
    NumberKeyboardView numberKeyboardView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.pay_password)
    PayPsdInputView payPassword;
    @BindView(R.id.tip)
    TextView tip;

    /**
     * Flow code read from the intent. "2" selects the change-password toasts and any other value
     * selects the setting toasts. It is also passed on whenever SettingPayPasswordActivity is
     * relaunched. It must be non-null, because equals is called on it.
     */
    private String type;
    /**
     * Password from the first entry step. It is both the reference the verifier compares against
     * and the value sent in submitPayPass.
     */
    private String payPass;
    /**
     * Digits typed so far. It must be reset together with payPassword.clearPassword(), so the next
     * key press starts from an empty string.
     */
    private String inputPass = "";

    /**
     * Created only on the first submit, through ensurePresenter, and released in onDestroy only if
     * it was created.
     */
    private WalletController presenter = null;

    /**
     * @param type   2：修改支付密码
     * @param payPass 新密码
     */
    public static void start(Activity activity, String type,String payPass) {
        // The extra keys "type" and "payPass" must match the keys read in initData.
        Intent intent = new Intent(activity, ConfirmPayPassActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("payPass", payPass);
        activity.startActivity(intent);
    }

    /**
     * Repeated submits reuse one controller and only replace its callback.
     */
    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new WalletController(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_confirm_pay_pass);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        payPass = intent.getStringExtra("payPass");

        // A match submits straight away. A mismatch shows a dialog that either restarts from the
        // first step or clears the input for another try.
        payPassword.setPasswordVerifier(payPass, new PayPsdInputView.PasswordCheckListener() {
            @Override
            public void onPasswordMatched(String password) {
                submitPayPass();
            }

            @Override
            public void onPasswordMismatched() {
                SelectDialog dialog = new SelectDialog(ConfirmPayPassActivity.this);
                dialog.show();
                dialog.setContentText(getString(R.string.two_pass_difference_tip));
                dialog.setCancelText(getString(R.string.resume_input));
                dialog.setConfirmText(getString(R.string.resetting));
                dialog.setListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Only a nonzero level is forced to 1. A level of 0 stays 0, so the
                        // gesture setup in onSuccess still runs later.
                        if (WalletConfig.levelCode != 0) {
                            WalletConfig.setLevelCode(1);
                        }
                        SettingPayPasswordActivity.launch(ConfirmPayPassActivity.this, type);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        // Clears both the view and the buffer, so typing again starts over.
                        payPassword.clearPassword();
                        inputPass = "";
                    }
                });
            }
        });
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
        //键盘
        numberKeyboardView.setOnNumberClickListener(new NumberKeyboardView.OnNumberKeyListener() {
            @Override
            public void onDeletePressed() {
                // Delete on an empty buffer does nothing. Otherwise it drops the last digit, so
                // "123" becomes "12".
                if (inputPass.length() > 0) {
                    //有字符就删
                    inputPass = inputPass.substring(0, inputPass.length() - 1);
                    payPassword.setPassData(inputPass);
                }
            }

            @Override
            public void onNumberPressed(String number) {
                // No length limit is applied here. Each key's text is appended as given.
                inputPass += number;
                payPassword.setPassData(inputPass);
            }

        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path goes through here, so back, mismatch-restart and success all get the
        // bottom exit animation.
        ChatShareHelper.getInstance().animateBottomExit(this);
    }


    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.confirm_pay_pass));
        tip.setText(getString(R.string.again_confirm_pay_pass));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }

    private void releasePresenter() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    /**
     * Maps a server code to UI. "540" asks whether to continue setup, where confirm restarts the
     * first step and cancel just closes. "563", "564" and "565" show the register dialog with the
     * server message. Other codes show nothing. code must be non-null.
     */
    public void handleErrorCode(String code, String message) {
        if (code.equals("540")) {
            SelectDialog dialog = new SelectDialog(ConfirmPayPassActivity.this);
            dialog.show();
            dialog.setContentText(message);
            dialog.setCancelText(getString(R.string.no_change));
            dialog.setConfirmText(getString(R.string.continue_to_set_up));
            dialog.setListener(new SelectDialog.SelectDialogListener() {
                @Override
                public void onConfirm() {
                    WalletConfig.setLevelCode(1);
                    SettingPayPasswordActivity.launch(ConfirmPayPassActivity.this, type);
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else if (code.equals("565")|| code.equals("563")|| code.equals("564")) {
            DialogManager.getInstance().showRegisterDialog(message, this);
        }
        // Runs for every code. It sets the yes callback on the shared DialogManager to restart
        // password setup.
        DialogManager.getInstance().setYesCallback(layoutDialog -> {
            onSetPassSuccess(layoutDialog);
        });
    }

    /**
     * Same steps as confirming the "540" dialog: set level 1, reopen the first step with the same
     * type, and close this screen.
     */
    private void onSetPassSuccess(LayoutDialog layoutDialog) {
        WalletConfig.setLevelCode(1);
        SettingPayPasswordActivity.launch(ConfirmPayPassActivity.this, type);
        finish();
    }

    //设置支付密码
    public void submitPayPass() {
        ensurePresenter();
        // The callback is set before the request, so this attempt's result reaches these handlers.
        presenter.setPayPasswordCallback(new MultiResultCallback() {
            @Override
            public void onFail() {
                if (type.equals("2")) {
                    ToastHelper.getInstance().showWarning(getString(R.string.paypass_change_fail));

                } else {
                    ToastHelper.getInstance().showWarning(getString(R.string.paypass_setting_fail));
                }
                // A failed request clears the entry so the user can retype from empty.
                payPassword.clearPassword();
                inputPass ="";
            }

            @Override
            public void onLoaded(String code, String message) {
                // Input is cleared before the code is handled, so any follow-up screen or retry
                // starts empty.
                payPassword.clearPassword();
                inputPass ="";
                handleErrorCode(code, message);
            }

            @Override
            public void onSuccess(String param) {
                if (type.equals("2")) {
                    ToastHelper.getInstance().showNormal(getString(R.string.paypass_change_success));

                } else {
                    ToastHelper.getInstance().showNormal(getString(R.string.paypass_setting_success));
                }
                // Level 0 means gesture setup comes next. It is opened with true and the new
                // password before this screen closes.
                if (WalletConfig.levelCode == 0) {
                    GestureSettingsActivity.start(ConfirmPayPassActivity.this,true,payPass);
                }
                finish();
            }
        });
        // Sends payPass, the intent value. Reaching here means the typed text matched it.
        presenter.requestPayPassword(payPass);
    }


}
