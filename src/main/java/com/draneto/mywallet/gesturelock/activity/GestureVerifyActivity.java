/*
 * Screen that unlocks the wallet with a gesture, optionally offering fingerprint as well.
 * GestureModel checks each completed drawing. A correct finished attempt, a fingerprint match or a
 * "gestureVerifySuccess" EventBus event clears the app's gesture-lock flag and routes onward by
 * the global WalletConfig.bindCode. A wrong finished attempt turns the gesture response state off
 * in SettingsStore, records the time and offers the forget-gesture flow. onResume calls
 * refreshLockState, which keeps input disabled until more than ten minutes have passed since that
 * record. EventBus registration happens in initData and is undone in onDestroy.
 */
package com.draneto.mywallet.gesturelock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.activity.MainActivity;
import com.milario.application.MyApplication;
import com.common.widght.TitleView;
import com.common.widght.dialog.SelectDialog;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.activity.MyWalletActivity;
import com.draneto.mywallet.activity.ReChargeActivity;
import com.draneto.mywallet.activity.SettingPayPasswordActivity;
import com.draneto.mywallet.activity.UserPassVerifyIdentityActivity;
import com.draneto.mywallet.gesturelock.customview.PatternChangedListener;
import com.draneto.mywallet.gesturelock.customview.PatternLockerView;

import app.common.AppConstants;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;
import app.chat.util.TextFormatter;
import app.event.AlbumSelection;
import wallet.fingerprint.core.FingerprintCallback;
import wallet.fingerprint.helper.FingerprintVerifier;
import app.wallet.lock.gesture.model.GestureModel;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Description:手势验证
 */

public class GestureVerifyActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.text_msg)
    TextView textMsg;
    @BindView(R.id.pattern_lock_view)
    PatternLockerView patternLockView;
    @BindView(R.id.tv_forget_gesture_pass)
    TextView forgetGesturePass;

    //是否需要指纹
    private boolean needFingerprint = false;
    //手势是否错误
    private boolean patternWrong;

    /**
     * Created fresh in initData, so each opening of the page starts with a new model.
     */
    private GestureModel gestureModel;

    /**
     * From the "intoRecharge" extra. When bindCode is 3, it chooses the recharge page over the
     * wallet page.
     */
    private boolean intoRecharge = false;

    /**
     * 指纹验证结果监听器
     */
    private FingerprintCallback fingerprintListener = new FingerprintCallback() {
        @Override
        public void onSuccess() {
            // Routing happens before finish so the next page is started from a still-live
            // activity.
            redirectAfterVerify();
            GestureVerifyActivity.this.finish();
        }

        @Override
        public void onError(int errorCode, String errString) {
            // Errors do not close the page, so the gesture pad stays available.
            ToastHelper.getInstance().showWarning(getString(R.string.fingerprint_identification_error));
        }

        @Override
        public void onFailed(int failCount) {
            ToastHelper.getInstance().showError(getString(R.string.wrong_fingerprint_try_again));
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStateChanged(boolean isAvailable) {

        }
    };

    /**
     * Called when a drawing is completed, so it acts on that attempt once the model reports it
     * finished. A correct pattern routes onward and closes the page. A wrong one locks input and
     * offers the forget-gesture flow.
     */
    private void handleGestureFailure() {
        if (gestureModel.isFinished()) {
            if (!patternWrong) {
                redirectAfterVerify();
                finish();
            } else {
                // refreshLockState reads this off state on later resumes to keep input disabled.
                SettingsStore.getInstance().setGestureResponseState(false);
                patternLockView.setEnableTouch(false);
                // This stored time starts the ten-minute lockout that refreshLockState measures.
                SettingsStore.getInstance().recordGestureErrorTime();

                SelectDialog dialog = new SelectDialog(this);
                dialog.show();
                String message = TextFormatter.getInstance().convert("手势密码输入错误次数过多，你可以通过忘记手势密码来验证身份或10分钟后重试");
                dialog.setContentText(message);
                dialog.setCancelText(getString(com.hyphenate.easeui.R.string.cancel));
                dialog.setConfirmText(TextFormatter.getInstance().convert("忘记手势"));
                dialog.setListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onConfirm() {
                        goForgotPassword();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel closes the page with the lockout still recorded.
                        finish();
                    }
                });
            }

        }

    }

    /**
     * The result is stored in patternWrong and acted on once the drawing is completed.
     */
    private boolean verifyGesture(List<Integer> choosed) {
        // Uses the model's verify path, not the setPatternInput path used by the setup page.
        gestureModel.verifyPatternInput(choosed);
        return gestureModel.isPatternOk();
    }

    /**
     * 跳转
     */
    public static void start(Context context, boolean needFingerprint, boolean intoRecharge) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        Intent intent = new Intent(context, GestureVerifyActivity.class);
        // A non-Activity context needs NEW_TASK for Android to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("needFinger", needFingerprint);
        intent.putExtra("intoRecharge", intoRecharge);
        context.startActivity(intent);
    }

    private void refreshMessage() {
        String message = gestureModel.getMessage();
        // Shakes on every message except the default prompt.
        if (!message.equals(gestureModel.getDefaultMessage())) {
            Animation shakeAnim = WalletHelper.createShakeAnimation();
            textMsg.startAnimation(shakeAnim);
        }

        textMsg.setText(gestureModel.getMessage());
    }

    public void refreshLockState() {
        // A true response state means no lockout, so input is re-enabled and the prompt reset.
        if (SettingsStore.getInstance().isGestureResponseState()) {
            // 之前是否正常状态
            patternLockView.setEnableTouch(true);
            textMsg.setText(getString(R.string.enter_the_gesture_password));
        } else {
            long record = SettingsStore.getInstance().getGestureErrorTime();
            long now = System.currentTimeMillis();
            // Milliseconds since the last recorded failure.
            long gap = now - record;
            // 10 * 60 * 1000 is 600000 ms, which is ten minutes. The lock lifts only when the gap
            // is strictly greater than that.
            if (gap > 10 * 60 * 1000) {
                // 状态即将恢复正常
                SettingsStore.getInstance().setGestureResponseState(true);
                patternLockView.setEnableTouch(true);
                textMsg.setText(getString(R.string.enter_the_gesture_password));
            } else {
                // 这里使用gap是真实的时间。
                patternLockView.setEnableTouch(false);
                Animation shakeAnim = WalletHelper.createShakeAnimation();
                textMsg.startAnimation(shakeAnim);
                // Whole minutes elapsed, rounded down. A gap of 250000 ms gives 4, so leftTime is
                // 6 and the tip shows 6; a gap under one minute shows 10.
                int gapInMins = (int) (gap / (60 * 1000));
                int leftTime = 10 - gapInMins;
                int mins = leftTime;
                String tipsTemplate = getString(R.string.multiple_input_err_try_again_after_mimutes);
                // The template receives the minute count as a string argument.
                String tips = String.format(tipsTemplate, String.valueOf(mins));
                textMsg.setText(tips);
            }
        }
    }

    // 跳到恢复手势密码界面
    public void goForgotPassword() {
        // The global roleCode is set to 2 before identity verification opens in forget-gesture
        // mode.
        WalletConfig.setRoleCode(2);
        UserPassVerifyIdentityActivity.startForgetGesture(GestureVerifyActivity.this, true);
    }

    /**
     * 验证成功跳转
     */
    public void redirectAfterVerify() {
        // Both globals are cleared on every call, whatever bindCode holds.
        MyApplication.gestureLocked = false;
        AppConstants.isAppVisible = false;
        // For bindCode 0, or any value outside 0 to 3, no page opens; both callers still finish
        // this page afterwards.
        if (WalletConfig.bindCode == 0) {

        } else if (WalletConfig.bindCode == 2) {//跳转输入支付密码
            WalletConfig.setLevelCode(1);
            SettingPayPasswordActivity.launch(this, "2");
        } else if (WalletConfig.bindCode == 1) {//设置手势密码
            // With stepCode 1, the setup page enables the lock and posts a verify-success event
            // instead of continuing to fingerprint or identity-card steps.
            WalletConfig.setStepCode(1);
            // No pay password is passed, and the tip is hidden.
            GestureSettingsActivity.start(this, false, null);

        } else if (WalletConfig.bindCode == 3) {

            if (intoRecharge) {
                ReChargeActivity.launch(this);
            } else {
                MyWalletActivity.Companion.start(this);
            }

            // Only this branch turns the response state back on, clearing any earlier lockout.
            SettingsStore.getInstance().setGestureResponseState(true);

        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        needFingerprint = intent.getBooleanExtra("needFinger", false);
        intoRecharge = intent.getBooleanExtra("intoRecharge", false);
        gestureModel = new GestureModel();
        // The fingerprint prompt opens only when the caller asked for it and the fingerprint lock
        // is enabled.
        if (needFingerprint && WalletHelper.isFingerprintLockEnabled()) {
            // Results arrive at fingerprintListener while the gesture pad stays usable.
            FingerprintVerifier.startVerify(GestureVerifyActivity.this, fingerprintListener);
        }
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // When both the fingerprint request and the global enabled flag are set, back opens the
        // main screen instead of just closing.
        if (needFingerprint && WalletConfig.enabled) {
            MainActivity.launch(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_gesture_verify);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        String action = event.getAlbumName();
        // Actions other than "gestureVerifySuccess" are ignored.
        switch (action) {
            case "gestureVerifySuccess":
                MyApplication.gestureLocked = false;
                AppConstants.isAppVisible = false;
                // This clears the same globals as redirectAfterVerify, but only bindCode 3 opens a
                // page here, and it is always the wallet, never recharge.
                if (WalletConfig.bindCode == 0) {

                } else if (WalletConfig.bindCode == 2) {

                } else if (WalletConfig.bindCode == 1) {

                } else if (WalletConfig.bindCode == 3) {
                    MyWalletActivity.Companion.start(this);
                }

                // The page finishes for every bindCode.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume, so a lockout lifts once the user returns after ten minutes.
        refreshLockState();
    }

    /**
     * 设置数据
     */
    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.enter_the_gesture_password));
    }

    @OnClick({R.id.tv_forget_gesture_pass})
    public void onViewClicked() {
        // The same forget flow that the lockout dialog's confirm button opens.
        goForgotPassword();
    }

    /**
     * 组件监听
     */
    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onSaveImageClick() {
            }
        });
        patternLockView.setOnPatternChangedListener(new PatternChangedListener() {
            @Override
            public void onPatternStart(PatternLockerView patternLayout) {

            }

            @Override
            public void onPatternProgress(PatternLockerView patternLayout, List<Integer> patternResult) {
            }

            @Override
            public void onPatternCleared(PatternLockerView patternLayout) {
            }

            @Override
            public void onPatternComplete(PatternLockerView patternLayout,
                                          List<Integer> patternResult) {
                // Kept for handleGestureFailure, which reads it as the finger lifts.
                patternWrong = !verifyGesture(patternResult);

                patternLayout.setErrorState(patternWrong);

                refreshMessage();
                // Runs after refreshMessage, so the shown text matches this attempt before any
                // routing or dialog.
                handleGestureFailure();
            }
        });
    }
}
