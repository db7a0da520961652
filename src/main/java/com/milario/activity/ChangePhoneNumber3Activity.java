/*
 * Reads the number, area code and area name passed by the previous step and shows them in a
 * prompt, and setData sends the first code at once through VerifyCodeManager. BindTelPresenter is
 * given this activity as its StatusCallback view and handles resending and binding, which maps
 * onto onCodeSent, onCodeSendFailed, onTelBound and onBindFailed. A ResendTimer locks gcvResend
 * for 120 s after initView and after each successful resend. initData builds its prompt from
 * phoneNumber, which initView sets, so initView must run first. A LoginFlow is created lazily
 * after binding and discarded in onStop.
 */
package com.milario.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.TitleView;
import com.common.widght.ui.GetCodeView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.clan.callback.StatusCallback;
import app.clan.presenter.BindTelPresenter;
import app.common.ToastHelper;
import app.presenter.LoginFlow;
import app.presenter.VerifyCodeManager;
import app.chat.AppPrefs;

/**
 * Step that verifies the new number. A code is sent on entry, and resending is locked behind a
 * countdown. On success (onTelBound) it stores the new area details and a login record, then
 * resumes login.
 */
public class ChangePhoneNumber3Activity extends BaseActivity implements StatusCallback {
    @BindView(R.id.tv_show_phone_number)
    TextView tvShowPhoneNumber;
    @BindView(R.id.et_enter_auth_code)
    EditText etEnterAuthCode;
    @BindView(R.id.bt_finish)
    Button btFinish;
    @BindView(R.id.title_view_change_phone_number3)
    TitleView titleView;
    @BindView(R.id.gcv_resend)
    GetCodeView gcvResend;
    private ChangePhoneNumber3Activity activity;
    private String phoneNumber;
    private String areaCode;
    private String areaName;
    private BindTelPresenter authCodePresenter;
    private ResendTimer resendTimer;
    private VerifyCodeManager codeSender;
    /**
     * 2 * 60 * 1000 = 120000 ms lockout, ticking every 1000 ms.
     */
    private final long totalMillis = 2 * 60 * 1000;
    private final long tickInterval = 1000;

    /**
     * Inner class, so it can reach getString and gcvResend. onTick shows the whole seconds left,
     * truncated (119500 ms shows 119), and keeps the view unclickable until onFinish restores the
     * resend text.
     */
    class ResendTimer extends CountDownTimer {
        private ResendTimer() {
            super(totalMillis, tickInterval);
        }

        @Override
        public void onTick(long time) {
            String codeText = String.format(getString(R.string.regain_auth_code_after), (time / 1000) + "");
            gcvResend.setCodeClickable(false).setCodeText(codeText);
        }

        @Override
        public void onFinish() {
            gcvResend.setCodeClickable(true).setCodeText(getString(R.string.regain_auth_code));
        }
    }

    @Override
    protected void initData() {
        areaCode = getIntent().getStringExtra("areaCode");
        areaName = getIntent().getStringExtra("areaName");
        // A null or empty area code becomes "". With area code "44" and number "5551234" the text
        // is prefix + "44 5551234" + suffix, with no plus sign.
        String shownAreaCode = null != areaCode && areaCode.length() > 0 ? areaCode : "";
        String codeEdited = getResources().getString(R.string.we_send_to_your_phone) + shownAreaCode + " " + phoneNumber + getResources().getString(R
                .string.a_auth_message);
        tvShowPhoneNumber.setText(codeEdited);
    }

    @Override
    protected void initView() {
        activity = this;
        ButterKnife.bind(this);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // Turns a missing number into "", so later string building and requests get "" rather than
        // null.
        if (null == phoneNumber || phoneNumber.length() == 0) {
            phoneNumber = "";
        }
        titleView.setTitleText(getResources().getString(R.string.enter_authcode));
        resendTimer = new ResendTimer();
        resendTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number3);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending login and drops the LoginFlow; ensureRequester builds a new one if
        // binding succeeds again.
        if (null != requester) {
            requester.cancelPending();
            requester = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (null != resendTimer) {
            resendTimer.cancel();
        }
        // Also stops the sender's own countdown on gcvResend.
        codeSender.release();
        super.onDestroy();
    }

    @Override
    protected void setData() {
        // The presenter reports back through this activity's StatusCallback methods. The first
        // code is requested immediately with gcvResend handed to the sender.
        authCodePresenter = new BindTelPresenter(this);
        authCodePresenter.setView(this);
        codeSender = new VerifyCodeManager(this);
        codeSender.sendRegisterCode(AppPrefs.getInstance().getAdminWebUrl(), phoneNumber, areaCode, gcvResend, "04");
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                ChangePhoneNumber3Activity.this.finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        gcvResend.setListener(() -> {
            resendAuthCode();
        });
        btFinish.setOnClickListener((view) -> {
            verifyAuthCode(view);
        });
    }

    private void resendAuthCode() {
        // Recreated from the stored activity reference when missing, so a resend still has a
        // presenter to call.
        if (null == authCodePresenter) {
            authCodePresenter = new BindTelPresenter(activity);
        }
        authCodePresenter.sendVerificationCode(phoneNumber, areaCode);
    }

    /**
     * Editor for the login-account store, obtained once on the first successful bind and then
     * reused.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * 判断用户修改手机号成功
     */
    @Override
    public void onTelBound() {
        // Area code and name are saved first and then read back from AppPrefs, so the login record
        // holds what was stored. The record is "password,millis,areaName,areaCode", keyed by the
        // new phone number.
        AppPrefs.getInstance().setAreaCode(areaCode);
        AppPrefs.getInstance().setAreaName(areaName);
        DialogManager.getInstance().showLoadResult(activity, getString(R.string.change_success), "y", 0);
        String savedAreaCode = AppPrefs.getInstance().getAreaCode();
        String savedAreaName = AppPrefs.getInstance().getAreaName();
        String password = AppPrefs.getInstance().getPassword();
        if (prefsEditor == null) {
            prefsEditor = AppPrefs.getLoginAccountEditor(activity);
        }
        // 保存该手机号的登录信息
        prefsEditor.putString(phoneNumber, password + "," + System.currentTimeMillis() + "," + savedAreaName + ","
                + savedAreaCode);
        // commit writes synchronously, before the delayed login resumes.
        prefsEditor.commit();
        // The login resumes 500 ms later, posted through a Handler on the current thread's looper.
        new Handler().postDelayed(() -> {
            submitChangeRequest();
        }, 500);
    }

    private LoginFlow requester = null;

    private void submitChangeRequest() {
        ensureRequester();
        requester.resumeLogin();
    }

    /**
     * Created once and reused; onStop cancels it and sets it back to null.
     */
    private void ensureRequester() {
        if (requester == null) {
            requester = new LoginFlow(this);
        }
    }

    @Override
    public void onCodeSent() {
        ToastHelper.getInstance().showDialog(activity, getString(R.string.send_success));
        // A successful resend restarts the 120 s lockout from its full length.
        resendTimer.start();
    }

    @Override
    public void onCodeSendFailed() {
        ToastHelper.getInstance().showDialog(activity, getString(R.string.send_failed));
    }

    @Override
    public void onBindFailed() {

    }

    private void verifyAuthCode(View view) {
        String authCode = etEnterAuthCode.getText().toString().trim();
        // A blank or space-only code gets a prompt. A non-empty code is sent only if the presenter
        // exists; otherwise the click does nothing.
        if (authCode.length() > 0) {
            if (authCodePresenter != null) {
                authCodePresenter.bindTel(authCode, phoneNumber, areaCode);
            }
        } else {
            ToastHelper.getInstance().showDialog(activity, getResources().getString(R.string.enter_auth_code_receive));
        }
    }
}
