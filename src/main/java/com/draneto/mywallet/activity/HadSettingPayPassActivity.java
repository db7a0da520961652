/*
 * Settings page for an existing payment password, with rows to change it, recover it, and switch
 * fingerprint payment. The fingerprint switch takes several hops. A row tap sets role code 1 and
 * opens identity verification. A "paypassCheckSuccess" EventBus event stores the returned token
 * and starts fingerprint authentication. A successful scan sends the opposite of the switch's
 * current state to the server. Only server success moves the switch and updates SettingsStore.
 * EventBus registration in initData is undone in onDestroy, which also cancels fingerprint work.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.callback2.SuccessFailCallback;
import app.chat.util.ClickThrottle;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.event.AlbumSelection;
import app.presenter.WalletController;
import wallet.fingerprint.core.FingerprintCallback;
import wallet.fingerprint.core.FingerprintManager;
import wallet.fingerprint.helper.FingerprintVerifier;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HadSettingPayPassActivity extends BaseActivity {
    @BindView(2131298449)
    TitleView titleView;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.tv_change_pay_pass)
    TextView tvChangePayPass;
    @BindView(R.id.tv_forget_pay_pass)
    TextView tvForgetPayPass;
    @BindView(R.id.switch_finger)
    Switch switchFinger;
    @BindView(R.id.ll_finger_pay_show)
    LinearLayout llFingerPay;

    /**
     * Token from the "paypassCheckSuccess" event, sent with the fingerprint change. It is null
     * until that event arrives.
     */
    private String verifyToken = null;
    private WalletController presenter = null;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HadSettingPayPassActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_had_setting_pay_pass);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        presenter = new WalletController(this);
        // Must be matched by the unregister in onDestroy, or the bus keeps delivering to a dead
        // activity.
        EventBus.getDefault().register(this);
        // The fingerprint row is hidden on devices without support. Otherwise the switch starts in
        // the state that WalletHelper.isFingerprintPayEnabled() reports.
        if(!FingerprintVerifier.isSupported()){
            llFingerPay.setVisibility(View.GONE);
        }else{
            llFingerPay.setVisibility(View.VISIBLE);
            if (WalletHelper.isFingerprintPayEnabled()) {
                switchFinger.setChecked(true);
            }else{
                switchFinger.setChecked(false);
            }
        }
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
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.setting_pay_password));
        title1.setText(getString(R.string.system_check));
        title2.setText(getString(R.string.other_payment_methods));
        tvChangePayPass.setText(getString(R.string.change_pay_password));
        tvForgetPayPass.setText(getString(R.string.forget_pay_password));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Stops any running scan and detaches the callback, so results no longer reach this
        // activity.
        FingerprintManager.getInstance().cancel();
        FingerprintManager.getInstance().setCallback(null);
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        String action = event.getAlbumName();
        switch (action) {
            case "paypassCheckSuccess":
                //验证成功
                this.verifyToken = event.getCode();
                startFingerprintVerify();
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.ll_finger_pay, R.id.tv_change_pay_pass, R.id.tv_forget_pay_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_finger_pay:
                // Each row checks ClickThrottle first, so rapid repeat taps are ignored.
                if (ClickThrottle.isRapidClick()) return;
                // Role code 1 marks the fingerprint flow. The change row uses role 0 with the same
                // identity-check screen.
                WalletConfig.setRoleCode(1);
                UserPassVerifyIdentityActivity.startForgetGesture(this, false);
                break;
            case R.id.tv_change_pay_pass:
                if (ClickThrottle.isRapidClick()) return;
                WalletConfig.setRoleCode(0);
                UserPassVerifyIdentityActivity.startForgetGesture(this, false);
                break;
            case R.id.tv_forget_pay_pass:
                if (ClickThrottle.isRapidClick()) return;
                // Recovering the password skips identity verification and goes straight to
                // choosing a method.
                SelectWayFindPayPassActivity.launch(HadSettingPayPassActivity.this, false);
                break;
        }
    }



    /**
     * Receives the scan result started by startFingerprintVerify. Only onSucceeded starts a server
     * change.
     */
    private FingerprintCallback fingerprintCallback = new FingerprintCallback() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onSucceeded() {
            //指纹验证成功
            if(switchFinger.isChecked()){
                // A switch that is on requests "0" and a switch that is off requests "1". The
                // switch moves only after the server accepts.
                setFingerprintPay("0");
            }else{
                setFingerprintPay("1");
            }
        }

        @Override
        public void onError(int error, String errorMessage) {
            //指纹验证错误
            ToastHelper.getInstance().showWarning(getString(R.string.fingerprint_identification_fails));
        }

        @Override
        public void onLockout(boolean lockedOut) {

        }

        @Override
        public void onFailedAttempt(int attempts) {
            // Every failed attempt shows the same warning. Lockout is not reported.
            ToastHelper.getInstance().showWarning(getString(R.string.fingerprint_error_wait_try_again));
        }
    };

    /**
     * Inverts the stored fingerprint-pay flag, whatever its current value.
     */
    public void toggleFingerprintPay(){
        if(SettingsStore.getInstance().isServicFingerPay()){
            SettingsStore.getInstance().setServicFingerPay(false);
        }else{
            SettingsStore.getInstance().setServicFingerPay(true);
        }
    }


    /**
     * "1" enables fingerprint pay and any other flag disables it. The callback is set before the
     * request so this call's result is handled here.
     */
    public void setFingerprintPay(String fingerprintFlag) {
        presenter.setFingerPayCallback(new SuccessFailCallback() {
            @Override
            public void onSuccess() {
                if (fingerprintFlag.equals("1")) {
                    toggleFingerprintPay();
                    switchFinger.setChecked(true);
                } else {
                    switchFinger.setChecked(false);
                    //清除id
                    SettingsStore.getInstance().setFingerprint("");
                    toggleFingerprintPay();
                }
            }

            @Override
            public void onFail() {
            }
        });
        // verifyToken was stored by the event that started this scan.
        presenter.requestChangePassword(verifyToken,fingerprintFlag);
    }


    public void startFingerprintVerify(){
        // The scan result is delivered to fingerprintCallback.
        FingerprintVerifier.authenticate(this, fingerprintCallback);
    }
}
