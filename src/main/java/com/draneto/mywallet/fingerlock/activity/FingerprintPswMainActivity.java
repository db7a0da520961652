/*
 * Screen where the user verifies a fingerprint to turn fingerprint checking for wallet payments on
 * or off. A button hands fingerprintListener to FingerprintVerifier. On success, the global
 * WalletConfig.typeCode picks the route. When it is 0, the page moves on to setting a pay
 * password. When it is 1, the service fingerprint flag is flipped, and if a pay password came in
 * the launch intent it is submitted through WalletController; that result either copies the flag
 * into the transaction fingerprint setting or flips it back. The "isShow" and "payPass" extras,
 * read in initData, decide whether skipping to identity-card upload is offered. onDestroy cancels
 * the fingerprint session and releases the controller.
 */
package com.draneto.mywallet.fingerlock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.activity.SettingPayPasswordActivity;
import com.draneto.mywallet.activity.UploadIdCardActivity;

import app.common.SettingsStore;
import app.common.ToastHelper;
import app.callback2.ActionCallback;
import app.presenter.WalletController;
import app.chat.util.ClickThrottle;
import wallet.fingerprint.core.FingerprintCallback;
import wallet.fingerprint.core.FingerprintManager;
import wallet.fingerprint.helper.FingerprintVerifier;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;

/**
 * Description:指纹设置页
 */
public class FingerprintPswMainActivity extends BaseActivity {

    /**
     * Read from the "isShow" extra. When true, the title shows a skip action instead of back, and
     * the back key also skips to identity-card upload.
     */
    private boolean showSkipButton = false;

    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.action_btn)
    ActionButtonView actionButtonView;

    /**
     * Pay password passed in by the launcher. When it is null, checkPayPassword returns at once
     * and no server call is made.
     */
    private String payPassword;
    /**
     * 指纹设置结果监听器
     */
    private FingerprintCallback fingerprintListener = new FingerprintCallback() {
        @Override
        public void onSuccess() {
            // typeCode is a process-wide value set outside this class. Values other than 0 and 1
            // make a successful scan do nothing here.
            if (WalletConfig.typeCode == 0) {
                ToastHelper.getInstance().showNormal(getString(R.string.fingerprint_identification_successful));
                // The global is set before the pay-password page starts, so it already holds 1
                // when that page opens in the same process.
                WalletConfig.levelCode = 1;
                // 前往设置支付密码页
                SettingPayPasswordActivity.launch(FingerprintPswMainActivity.this, "2");
                FingerprintPswMainActivity.this.finish();
            } else if (WalletConfig.typeCode == 1) {
                // The flag is flipped first so that checkPayPassword's failure path can undo it by
                // flipping again. With no pay password, this flip stays.
                toggleFingerprintSetting();
                checkPayPassword();
                ToastHelper.getInstance().showNormal(getString(R.string.fingerprint_identification_successful));
            }


        }

        @Override
        public void onError(int errorCode, String errString) {
            // errorCode and errString are ignored; every error shows the same warning and leaves
            // the page open.
            ToastHelper.getInstance().showWarning(getString(R.string.fingerprint_identification_error));
        }


        @Override
        public void onFailed(int failCount) {
            // Shown on each failed match; failCount is not used.
            ToastHelper.getInstance().showWarning(getString(R.string.wrong_fingerprint_try_again));
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStateChanged(boolean isAvailable) {

        }
    };

    /**
     * 跳转指纹设置页面
     * activity               页面
     * showSkipButton        是否显示跳过
     */
    public static void start(Context activity, boolean showSkipButton, String payPass) {
        // A call that ClickThrottle judges a rapid repeat opens nothing.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        Intent intent = new Intent(activity, FingerprintPswMainActivity.class);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These extra keys must match the ones read in initData.
        intent.putExtra("isShow", showSkipButton);
        intent.putExtra("payPass", payPass);
        activity.startActivity(intent);
    }

    /**
     * 切换指纹校验状态
     */
    public void toggleFingerprintSetting() {
        // Inverts the stored service fingerprint flag. Calling it twice restores the original
        // value, which the failure callback in checkPayPassword relies on.
        if (SettingsStore.getInstance().isServiceFingerCheck()) {
            SettingsStore.getInstance().setServiceFingerCheck(false);
        } else {
            SettingsStore.getInstance().setServiceFingerCheck(true);
        }
    }

    /**
     * 将交易指纹验证与指纹校验状态同步
     */
    public void toggleFingerprintLock() {
        // Copies the service flag into the transaction fingerprint flag, so both end up equal.
        if (SettingsStore.getInstance().isServiceFingerCheck()) {

            SettingsStore.getInstance().setFingerCheck(true);

        } else {

            SettingsStore.getInstance().setFingerCheck(false);

        }

    }


    /**
     * Confirms the flag change just made by toggleFingerprintSetting by submitting the pay
     * password through WalletController. The callback is registered before requestWithdrawal so
     * the result reaches it. Failure flips the service flag back. Success syncs the transaction
     * flag, sets the global statusCode to 0, opens identity-card upload and closes this page.
     */
    public void checkPayPassword() {
        if (payPassword == null) {
            return;
        }
        payPresenter.setWithdrawalCallback(new ActionCallback() {
            @Override
            public void onFail() {
                toggleFingerprintSetting();
            }

            @Override
            public void onSuccess() {
                toggleFingerprintLock();
                WalletConfig.statusCode = 0;
                UploadIdCardActivity.launch(FingerprintPswMainActivity.this, true);
                FingerprintPswMainActivity.this.finish();
            }
        });
        payPresenter.requestWithdrawal(payPassword);
    }

    /**
     * 钱包主类（主控制器）
     */
    private WalletController payPresenter = null;

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Created here and released in onDestroy. checkPayPassword dereferences it, so it must
        // exist before a fingerprint success arrives.
        payPresenter = new WalletController(this);
        Intent intent = getIntent();
        // Missing extras fall back to false and null.
        showSkipButton = intent.getBooleanExtra("isShow", false);
        payPassword = intent.getStringExtra("payPass");
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * 返回按钮动作
     */
    @Override
    public void onBackPressed() {
        // With skip enabled, the back key acts like the skip action instead of returning to the
        // previous page.
        if (showSkipButton) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            // 跳过时去提交身份证资料
            UploadIdCardActivity.launch(FingerprintPswMainActivity.this, true);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_fingerprint_psw_main);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running scan and drops the callback, so the fingerprint manager no longer
        // holds this destroyed activity's listener.
        FingerprintManager.getInstance().cancel();
        FingerprintManager.getInstance().setCallback(null);
        // Guarded because the controller is created only in initData.
        if (payPresenter != null) {
            payPresenter.onDestroy();
        }
    }

    /**
     * 设置数据
     */
    @Override
    protected void setData() {
        titleView.setTitleText(WalletHelper.getFingerprintLabel());
        // Skip mode replaces the back arrow with a skip text action and shows the explanatory tip.
        if (showSkipButton) {
            titleView.showTvSave();
            titleView.setTvSaveText(getString(R.string.skip));
            titleView.hideBack();
            tip.setText(WalletHelper.getFingerprintTip());
        }
        actionButtonView.setButtonText(getString(R.string.check_the_fingerprint));
    }

    /**
     * 组件监听
     */
    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                // The title back just closes the page, unlike the hardware back key in skip mode.
                finish();
            }

            @Override
            public void onSaveTextClick() {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                // 跳过时去提交身份证资料
                UploadIdCardActivity.launch(FingerprintPswMainActivity.this, true);

                finish();
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        actionButtonView.setListener(new ActionButtonView.ActionButtonListener() {
            @Override
            public void onButtonClicked() {
                // Each tap starts a new verification that reports to fingerprintListener.
                FingerprintVerifier.startVerify(FingerprintPswMainActivity.this, fingerprintListener);
            }
        });
    }
}
