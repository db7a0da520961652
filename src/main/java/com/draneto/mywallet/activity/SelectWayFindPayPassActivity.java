/*
 * Shows the pay-password recovery screen. The caller's boolean, passed as the "flag" extra, is
 * combined with WalletHelper's fingerprint-lock flag to decide which option rows are shown and
 * what their labels say. In one combination the screen forwards to the common-questions page and
 * closes. Tapping the change row or the forget row stores 0 or 1 in WalletConfig.modeCode before
 * opening ForgetPayPassActivity.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;

/**
 * Lets the user pick how to recover the pay password. The rows shown depend on the fingerprint
 * lock flag and the launch flag.
 */
public class SelectWayFindPayPassActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.tv_change_pay_pass)
    TextView tvChangePayPass;
    @BindView(R.id.tv_forget_pay_pass)
    TextView tvForgetPayPass;
    @BindView(R.id.ll_code_and_gesture)
    LinearLayout codeGesture;
    @BindView(R.id.ll_code_and_finger)
    LinearLayout codeFinger;

    /**
     * Copied from the intent in initData. setData reads it, so initData must have run first.
     */
    private boolean fingerLockFlag = false;

    public static void launch(Activity from, boolean showFingerLock) {
        Intent intent = new Intent(from, SelectWayFindPayPassActivity.class);
        // The "flag" key must match the one read in initData.
        intent.putExtra("flag", showFingerLock);
        from.startActivity(intent);
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        // Defaults to false when the extra is missing, which selects the branches that keep the
        // change-pay-pass row visible.
        fingerLockFlag = getIntent().getBooleanExtra("flag", false);

    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.forget_pay_password));
        tip.setText(getResources().getString(R.string.select_way_find_pay_pass));
        // There are four cases. Fingerprint lock on with the flag hides the code-and-gesture
        // row. Fingerprint lock on without the flag shows both rows. Fingerprint lock off without
        // the flag hides the code-and-finger row. Fingerprint lock off with the flag leaves for
        // the common-questions page.
        if (WalletHelper.isFingerprintLockEnabled()) {
            // The forget row gets its label in both lock-on cases; only the change row's label
            // depends on the flag.
            tvForgetPayPass.setText(getResources().getString(R.string.find_pass_way_two));
            if (fingerLockFlag) {
                codeGesture.setVisibility(View.GONE);
            } else {
                tvChangePayPass.setText(getResources().getString(R.string.find_pass_way_one));
            }
        } else {
            if (fingerLockFlag) {
                // finish follows the launch, so this screen does not stay behind the
                // common-questions page.
                CommonQuestionActivity.launch(this);
               finish();
            } else {
                // Only the code-and-finger row is hidden here, and the change row's label is set
                // as in the lock-on, no-flag case.
                codeFinger.setVisibility(View.GONE);
                tvChangePayPass.setText(getResources().getString(R.string.find_pass_way_one));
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_select_way_find_pay_pass);
        getWindow().setBackgroundDrawable(null);
    }


    /**
     * All three rows drop rapid repeat taps through ClickThrottle before acting.
     */
    @OnClick({R.id.tv_change_pay_pass, R.id.tv_forget_pay_pass, R.id.tv_common_problem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_pay_pass:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                // modeCode is a shared static. The change row writes 0 and the forget row writes 1
                // just before starting the same ForgetPayPassActivity.
                WalletConfig.modeCode = 0;
                ForgetPayPassActivity.start(this);
                break;
            case R.id.tv_forget_pay_pass:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                WalletConfig.modeCode = 1;
                ForgetPayPassActivity.start(this);
                break;
            case R.id.tv_common_problem:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                CommonQuestionActivity.launch(this);
                break;
        }
    }
}
