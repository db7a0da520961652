/*
 * Safety-center screen. It scores account safety from two stored flags (fingerprint enabled and ID
 * card uploaded) and offers entry points to change the gesture, upload the ID card, or toggle the
 * fingerprint lock. Toggling takes several steps. Tapping the finger-lock row opens identity
 * verification. An EventBus AlbumSelection named "paypassCheckSuccess" then delivers a code.
 * Fingerprint verification runs next, and on success the service flag is flipped and the code is
 * sent to the presenter. The presenter's result either syncs the flag and flips the switch, or
 * flips the service flag back. State is shared through the SettingsStore and WalletHelper
 * singletons. EventBus registration in initData is paired with unregistration in onDestroy.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.common.widght.scrollview.ScoreBoardView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.gesturelock.activity.GestureVerifyActivity;

import app.common.SettingsStore;
import app.common.ToastHelper;
import app.presenter.WalletController;
import app.callback2.ActionCallback;
import app.chat.ChatShareHelper;
import app.chat.util.ClickThrottle;
import app.event.AlbumSelection;
import wallet.fingerprint.core.FingerprintCallback;
import wallet.fingerprint.core.FingerprintManager;
import wallet.fingerprint.helper.FingerprintVerifier;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SafetyCenterActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.switch_finger_lock)
    Switch switchFingerLock;

    @BindView(R.id.scoreBoardView)
    ScoreBoardView scoreBoardView;
    @BindView(R.id.safety_index)
    TextView safetyIndex;
    @BindView(R.id.tv_card_upload_state)
    TextView cardUploadState;
    @BindView(R.id.ll_finger_lock)
    LinearLayout llFingerLock;
    @BindView(R.id.tv_finger)
    TextView tvFinger;


    /**
     * Set from FingerprintVerifier.isAvailable() when the screen initialises. It decides whether a
     * finger-lock tap starts identity verification or only shows a hardware or enrolment error.
     */
    private boolean fingerLockEnabled;
    private WalletController presenter = null;
    /**
     * Code taken from the "paypassCheckSuccess" event. It is held here until the fingerprint
     * callback succeeds and passes it to checkPayPassword.
     */
    private String payPassword;

    public static void launch(Activity from) {
        Intent intent = new Intent(from, SafetyCenterActivity.class);
        from.startActivity(intent);
    }

    public void verifyFingerprint() {
        FingerprintVerifier.verify(this, fingerprintCallback);
    }

    /**
     * onSucceeded flips the service flag before the server check. If the check then fails,
     * checkPayPassword's onFail flips it again, which restores the earlier value. Failure and
     * error only show a toast and leave every flag unchanged.
     */
    private FingerprintCallback fingerprintCallback = new FingerprintCallback() {

        @Override
        public void onStarted() {
        }

        @Override
        public void onSucceeded() {
            toggleFingerprintSetting();
            checkPayPassword(payPassword);
        }

        @Override
        public void onFailed(int code, String msg) {
            ToastHelper.getInstance().showWarning(getString(R.string.fingerprint_identification_fails));
        }

        @Override
        public void onForegroundChanged(boolean isForeground) {

        }

        @Override
        public void onError(int authErrorCode) {
            ToastHelper.getInstance().showWarning(getString(R.string.fingerprint_error_wait_try_again));
        }
    };

    /**
     * Inverts the service finger-check flag. Two calls in a row restore the starting value, and
     * the failure path relies on this.
     */
    public void toggleFingerprintSetting() {

        if (SettingsStore.getInstance().isServiceFingerCheck()) {
            SettingsStore.getInstance().setServiceFingerCheck(false);
        } else {
            SettingsStore.getInstance().setServiceFingerCheck(true);
        }
    }

    /**
     * Copies the service flag into the finger-check flag, so a service flag of true sets finger
     * check to true, then redraws the safety score.
     */
    public void syncFingerCheckFlag() {

        if (SettingsStore.getInstance().isServiceFingerCheck()) {
            SettingsStore.getInstance().setFingerCheck(true);
        } else {
            SettingsStore.getInstance().setFingerCheck(false);
        }
        refreshSafetyIndex();
    }

    /**
     * When fingerprint auth is unavailable, the label is greyed and the switch is unchecked
     * whatever WalletHelper's lock flag says.
     */
    public void initFingerLockState() {
        fingerLockEnabled = FingerprintVerifier.isAvailable();
        if (!fingerLockEnabled) {
            tvFinger.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
            switchFingerLock.setChecked(false);
        } else {
            // The switch follows the fingerprint lock flag from WalletHelper.
            if (WalletHelper.isFingerprintLockEnabled()) {
                switchFingerLock.setChecked(true);
            } else {
                switchFingerLock.setChecked(false);
            }
        }
    }


    /**
     * The callback is registered before the request is sent, so the reply finds it. On success the
     * switch is flipped relative to its current state rather than read back from a stored flag.
     */
    public void checkPayPassword(String password) {
        presenter.setWithdrawalCallback(new ActionCallback() {
            @Override
            public void onFail() {
                toggleFingerprintSetting();
            }

            @Override
            public void onSuccess() {
                syncFingerCheckFlag();
                if (switchFingerLock.isChecked()) {
                    switchFingerLock.setChecked(false);
                } else {
                    switchFingerLock.setChecked(true);
                }
            }
        });
        presenter.requestWithdrawal(password);
    }

    /**
     * Three fixed scores. Both flags true gives 100. Exactly one true gives 67: for example,
     * fingerprint on and no ID card makes onlyOne true. Neither true gives 33. The percentage text
     * is formatted into the safety_index string.
     */
    public void refreshSafetyIndex() {

        boolean fingStatus = WalletHelper.isFingerprintEnabled();
        boolean uploadStatus = SettingsStore.getInstance().isHadUploadIdCard();
        boolean onlyOne = (fingStatus == true && uploadStatus == false) || (fingStatus == false && uploadStatus == true);

        if (fingStatus == true && uploadStatus == true) {
            scoreBoardView.setWinDrawLose(100);
            safetyIndex.setText(String.format(getString(R.string.safety_index), "100%"));
        } else if (onlyOne) {
            scoreBoardView.setWinDrawLose(67);
            safetyIndex.setText(String.format(getString(R.string.safety_index), "67%"));
        } else {
            scoreBoardView.setWinDrawLose(33);
            safetyIndex.setText(String.format(getString(R.string.safety_index), "33%"));
        }
    }

    public void refreshCardUploadState() {
        boolean cardState = SettingsStore.getInstance().isHadUploadIdCard();
        if (cardState) {
            cardUploadState.setText(getString(R.string.had_upload));
        } else {
            cardUploadState.setText(getString(R.string.no_upload));
        }

    }

    @Override
    protected void initView() {
        // The other init and listener methods read the bound views, so this binding has to happen
        // before them.
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void initData() {
        presenter = new WalletController(this);
        // Events posted before this registration are not received. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        initFingerLockState();

        scoreBoardView.setColor(Color.WHITE);
        refreshSafetyIndex();
        refreshCardUploadState();
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.safety_center));
        titleView.setBottomLineShow(false);

    }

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
    }

    /**
     * Dispatches on the album name. The switch has no default, so names other than the two cases
     * are ignored.
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection msg) {
        String messag = msg.getAlbumName();

        switch (messag) {
            case "paypassCheckSuccess":
                // Stored before verification starts because the fingerprint success callback reads
                // payPassword.
                payPassword = msg.getCode();
                verifyFingerprint();
                break;
            case "freshSafetyIndex":
                // The "freshSafetyIndex" event redraws both the score and the ID-card label from
                // the stored flags.
                refreshSafetyIndex();
                refreshCardUploadState();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_safety_center);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Guards the case where initData never created the presenter before the activity is
        // destroyed.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * The ID-card and finger-lock rows drop rapid repeat taps through ClickThrottle; the
     * change-gesture row does not. Each row stores a code in WalletConfig before opening the next
     * screen.
     */
    @OnClick({R.id.change_gesture, R.id.id_card_info, R.id.ll_finger_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_gesture:
                WalletConfig.setBindCode(1);
                GestureVerifyActivity.start(this, false, false);
                break;
            case R.id.id_card_info:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                WalletConfig.setStatusCode(1);
                UploadIdCardActivity.launch(this, false);
                break;
            case R.id.ll_finger_lock:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                // When auth is unavailable, a toast appears only if the hardware is missing or no
                // fingerprint is enrolled. In any other unavailable case the tap does nothing.
                if (!fingerLockEnabled) {
                    //验证手机是否支持指纹验证，判断指纹传感器是否有
                    if (!FingerprintManager.getInstance().isHardwareDetected()) {
                        ToastHelper.getInstance().showError(getString(R.string.not_support_fingerprints));
                    } else if (!FingerprintManager.getInstance().hasEnrolledFingerprints()) {
                        ToastHelper.getInstance().showError(getString(R.string.no_fingerprints_on_the_phone));
                    }
                } else {
                    // The role code is set before identity verification opens. The verification
                    // result returns later through the "paypassCheckSuccess" event.
                    WalletConfig.setRoleCode(1);
                    UserPassVerifyIdentityActivity.startForgetGesture(this, false);
                }
                break;

        }
    }
}
