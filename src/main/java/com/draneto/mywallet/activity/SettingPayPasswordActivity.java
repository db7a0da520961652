/*
 * First step of setting a pay password. The caller's "type" extra is stored, and a tip shows the
 * user's masked phone number. Digits from the on-screen number keyboard build a string that is
 * pushed into the password input view after each key. When the input view reports that it is full,
 * its password and the type are passed to ConfirmPayPassActivity and this screen closes.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.NumberKeyboardView;
import com.common.widght.TitleView;
import com.common.widght.edittext.PayPsdInputView;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import wallet.util.WalletHelper;

public class SettingPayPasswordActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.pay_password)
    PayPsdInputView payPassword;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.am_nkv_keyboard)
    NumberKeyboardView numberKeyboardView;

    /**
     * Not used on this screen apart from being forwarded to ConfirmPayPassActivity.
     */
    private String payType;
    /**
     * Starts empty and changes only through the keyboard listener, one character appended or
     * removed per key.
     */
    private String passwordInput = "";

    public static void launch(Activity from, String payType) {
        Intent intent = new Intent(from, SettingPayPasswordActivity.class);
        intent.putExtra("type", payType);
        from.startActivity(intent);
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        payType = getIntent().getStringExtra("type");
        String tel = WalletHelper.maskPhone(AppPrefs.getInstance().getTel());
        String tipString = getResources().getString(R.string.setting_pay_pass_tip1);
        // The tip text is replaced only when the masked phone is non-empty. Otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(tel)) {
            tipString = String.format(tipString, tel);
            tip.setText(tipString);
        }

    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.setting_pay_password));

    }


    @Override
    protected void setListener() {
        payPassword.setmListener1(new PayPsdInputView.PasswordCompleteListener() {
            @Override
            public void onPasswordFull() {
                // The password is read back from the input view, not from passwordInput, when the
                // view signals it is complete.
                String enteredPassword = payPassword.getPasswordString();
                ConfirmPayPassActivity.start(SettingPayPasswordActivity.this, payType, enteredPassword);
                // Finishing here means going back from the confirm screen skips this one.
                finish();
            }
        });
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
                // A delete on empty input is ignored, which avoids substring(0, -1) throwing.
                if (passwordInput.length() > 0) {
                    passwordInput = passwordInput.substring(0, passwordInput.length() - 1);
                    payPassword.setPassData(passwordInput);
                }
            }

            @Override
            public void onNumberPressed(String num) {
                passwordInput = passwordInput + num;
                // The full string is pushed to the view after every key, and the view is what
                // decides when the password is complete.
                payPassword.setPassData(passwordInput);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_confirm_pay_pass);
        getWindow().setBackgroundDrawable(null);

    }

}
