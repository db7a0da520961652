/*
 * Shows the verification step for resetting a payment password. It displays the masked phone
 * number, starts an SMS countdown, and collects a code typed on the number keyboard into psd. When
 * psd reports it is full, the code is sent through WalletController. On success, the next screen
 * is either gesture verification or the fingerprint screen, chosen by WalletConfig.modeCode. The
 * presenter is created in initData before the countdown starts, because startCountdown and
 * onPasswordFull both use it.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.NumberKeyboardView;
import com.common.widght.TitleView;
import com.common.widght.edittext.PayPsdInputView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.fingerlock.activity.FingerprintPswMainActivity;
import com.draneto.mywallet.gesturelock.activity.GestureVerifyActivity;

import app.callback2.SuccessCallback;
import app.chat.AppPrefs;
import app.presenter.WalletController;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;

public class ForgetPayPassActivity extends BaseActivity implements PayPsdInputView.PasswordCompleteListener {


    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.psd)
    PayPsdInputView psd;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.am_nkv_keyboard)
    NumberKeyboardView numberKeyboardView;
    @BindView(2131298449)
    TitleView titleView;

    /**
     * Digits typed so far, mirrored into psd on every key press.
     */
    private String inputPass = "";
    private WalletController presenter = null;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ForgetPayPassActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_forget_pay_pass);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Must come before startCountdown below, which calls the presenter.
        presenter = new WalletController(this);
        // Registers this activity to receive onPasswordFull when psd is filled.
        psd.setmListener1(this);
        startCountdown();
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
                if (inputPass.length() > 0) {
                    //有字符就删
                    inputPass = inputPass.substring(0, inputPass.length() - 1);
                    psd.setPassData(inputPass);
                }
            }

            @Override
            public void onNumberPressed(String number) {
                inputPass += number;
                psd.setPassData(inputPass);
            }

        });
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.change_pay_password));
        titleView.showTvSave();

        // TextUtils.isEmpty covers both null and "". In either case the phone label keeps its
        // layout text.
        String phone = WalletHelper.maskPhone(AppPrefs.getInstance().getTel());
        if(!TextUtils.isEmpty(phone)){
            tvPhone.setText(phone);
        }
    }


    @OnClick({R.id.tv_change_way_to_change_pass, R.id.tv_countdown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_way_to_change_pass:
                // Leaving this screen returns to the previous way of changing the password.
                finish();
                break;
            case R.id.tv_countdown:
                // Tapping the countdown label starts the presenter's countdown on tvCountdown
                // again.
                startCountdown();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null only if the activity is destroyed before initData runs.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public void startCountdown(){
        presenter.startSmsCountdown(tvCountdown);
    }

    @Override
    public void onPasswordFull() {
        // Sends the complete string read from psd, not inputPass. The verify callback then leads
        // to navigateToVerify.
        presenter.requestChargeRecord(psd.getPasswordString());
        presenter.setSmsVerifyCallback(new SuccessCallback() {
            @Override
            public void onSuccess() {
                navigateToVerify();
            }
        });
    }

    public void navigateToVerify(){
        // Mode 0 sets bindCode 2 and opens gesture verification. Any other mode sets typeCode 0
        // and opens the fingerprint screen with null. This screen closes in both cases.
        if(WalletConfig.modeCode ==0){
            WalletConfig.bindCode = 2;
            GestureVerifyActivity.start(this,false, false);
        }else{
            WalletConfig.typeCode = 0;
            FingerprintPswMainActivity.start(this,false,null);
        }
        finish();
    }

}
