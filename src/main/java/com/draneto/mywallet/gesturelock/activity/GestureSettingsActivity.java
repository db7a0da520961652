/*
 * Screen where the user draws a new gesture password. Each completed drawing goes to GestureModel,
 * which judges it and supplies the status text. Once the model reports the pattern finished, the
 * password is submitted through WalletController. The gesture is saved locally in that call's
 * onFail callback, where the global WalletConfig.stepCode then picks the next step. At 0 it
 * continues to fingerprint setup or identity-card upload; at 1 it enables the gesture lock and
 * posts a verify-success event. Back is blocked with a reminder, so within this code the page
 * closes only from that callback.
 */
package com.draneto.mywallet.gesturelock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.activity.UploadIdCardActivity;
import com.draneto.mywallet.fingerlock.activity.FingerprintPswMainActivity;
import com.draneto.mywallet.gesturelock.customview.PatternChangedListener;
import com.draneto.mywallet.gesturelock.customview.PatternLockerView;

import app.common.EventPoster;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.callback2.FailSingleCallback;
import app.presenter.WalletController;
import app.chat.util.ClickThrottle;
import wallet.fingerprint.helper.FingerprintVerifier;
import app.wallet.lock.gesture.model.GestureModel;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;

import java.util.List;

/**
 * Description:手势设置
 */

public class GestureSettingsActivity extends BaseActivity {

    //是否显示提示
    public boolean showTip = true;

    /**
     * Created once in initData and reused for every drawing, so it carries state from one attempt
     * to the next.
     */
    private GestureModel gestureModel;

    /**
     * Pay password from the launch intent, passed on unchanged to the fingerprint page.
     */
    private String payPass;

    private SettingsStore userSettings = null;
    private WalletController payPresenter = null;

    @BindView(R.id.pattern_lock_view)
    PatternLockerView patternLockerView;
    @BindView(R.id.text_msg)
    TextView textMsg;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.title_view)
    TitleView titleView;

    /**
     * Runs as each drawing is completed. It submits only once the model reports the pattern
     * finished. A zero delay still defers submitGesture until after the current touch callback
     * returns.
     */
    private void scheduleSubmit() {
        if (gestureModel.isFinished()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitGesture();
                }
            }, 0);

        }
    }

    /**
     * Creates the controller lazily, so repeated calls keep the same instance.
     */
    private void ensurePresenter() {
        if (payPresenter == null) {
            payPresenter = new WalletController(this);
        }
    }

    /**
     * Feeds the drawn cell indices to the model, which updates its state, then reports whether
     * this attempt was accepted.
     */
    private boolean verifyGesture(List<Integer> choosed) {
        gestureModel.setPatternInput(choosed);
        return gestureModel.isPatternOk();
    }

    /**
     * Unlike the fingerprint page, this takes an Activity, so no NEW_TASK flag is needed.
     */
    public static void start(Activity activity, boolean showTip, String payPass) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        Intent intent = new Intent(activity, GestureSettingsActivity.class);
        intent.putExtra("showTip", showTip);
        intent.putExtra("payPass", payPass);
        activity.startActivity(intent);
    }

    /**
     * 释放资源
     */
    private void releasePresenter() {
        // Guarded because the controller is created only through initData.
        if (payPresenter != null) {
            payPresenter.onDestroy();
        }
    }

    private void refreshMessage() {
        String message = gestureModel.getMessage();
        // Shakes the text for any message other than the default and confirm prompts.
        if (!message.equals(gestureModel.getDefaultMessage()) && !message.equals(gestureModel.getConfirmMessage())) {
            Animation shakeAnim = WalletHelper.createShakeAnimation();
            textMsg.startAnimation(shakeAnim);
        }

        textMsg.setText(gestureModel.getMessage());
    }

    public void submitGesture() {
        // Kept final so the callback saves exactly the value that was submitted.
        final String gesture = gestureModel.getPatternPassword();
        // The callback is set before requestUpdateBind so the result reaches it. Only onFail is
        // handled, and that is where the gesture is stored and the page moves on.
        payPresenter.setUpdateBindCallback(new FailSingleCallback() {
            @Override
            public void onFail() {
                userSettings.setHadSettingGesture(true);
                userSettings.setGesturePass(gesture);//设置密码

                // stepCode values other than 0 and 1 save the gesture but leave this page open.
                if (WalletConfig.stepCode == 0) {

                    // If fingerprint hardware is usable, setup continues with fingerprint setup,
                    // which can be skipped. Otherwise it goes straight to identity-card upload.
                    boolean flg = FingerprintVerifier.isFingerprintAvailable();
                    if (flg) {
                        FingerprintPswMainActivity.start(GestureSettingsActivity.this, true, GestureSettingsActivity.this.payPass);
                    } else {
                        UploadIdCardActivity.launch(GestureSettingsActivity.this, true);
                    }
                    finish();

                } else if (WalletConfig.stepCode == 1) {

                    // Checked first so the setting is written only when it actually changes.
                    if (!SettingsStore.getInstance().isGestureResponseState()) {
                        SettingsStore.getInstance().setGestureResponseState(true);//开启手势
                    }

                    EventPoster.getInstance().postGestureVerifySuccess();
                    finish();
                }
            }
        });
        payPresenter.requestUpdateBind(gesture);//提交手势密码
    }

    @Override
    protected void initData() {
        userSettings = SettingsStore.getInstance();
        gestureModel = new GestureModel();
        ensurePresenter();
        Intent intent = getIntent();
        // Defaults to true when the extra is missing, matching the field's initial value.
        showTip = intent.getBooleanExtra("showTip", true);
        payPass = intent.getStringExtra("payPass");
        // tip must already be bound when this runs. INVISIBLE keeps its space in the layout,
        // unlike GONE.
        if (showTip) {
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Back never closes this page; it only shows the reminder to set a gesture.
     */
    @Override
    public void onBackPressed() {
        // 返回请设置手势密码
        ToastHelper.getInstance().showError(getString(R.string.please_setting_gesture_password));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_gesture_settings);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setData() {
        textMsg.setText(WalletHelper.getSetGestureText());
        titleView.setTitleText(WalletHelper.getSetGestureText());
        tip.setText(WalletHelper.getSecurityTip());
        // With the arrow hidden, the title back path also just shows the reminder.
        titleView.hideBack();
    }

    @Override
    protected void setListener() {
        patternLockerView.setOnPatternChangedListener(new PatternChangedListener() {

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
                patternLayout.setErrorState(!verifyGesture(patternResult));//校验失败时显示错误状态
                refreshMessage();
                // Runs after verifyGesture has updated the model, because both the message and the
                // finished check read that new state.
                scheduleSubmit();
            }
        });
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
    }
}
