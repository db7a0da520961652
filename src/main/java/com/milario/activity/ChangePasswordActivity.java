/*
 * Lets a signed-in user set a new password after confirming with a verification code sent to the
 * stored phone number. The get-code button first reports the request through VerifyCodeManager.
 * When that succeeds, a two-minute CodeCountDownTimer disables the button and
 * ChangePasswordPresenter sends the reset code. The change button passes the trimmed code and both
 * passwords to the same presenter. Its password listener saves the new password in the
 * login-account preferences and resumes login through LoginFlow after a short delay. A layout
 * listener on the scroll view slides the password form up and down as the keyboard opens and
 * closes.
 */
package com.milario.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.widght.TitleView;
import com.common.widght.ui.GetCodeView;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.clan.presenter.ChangePasswordPresenter;
import app.callback2.SuccessWithFailCallback;
import app.presenter.LoginFlow;
import app.presenter.VerifyCodeManager;
import app.common.ToastHelper;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.tv_change_password_account)
    TextView account;
    @BindView(R.id.tv_change_password_phone_number)
    TextView telNumber;
    @BindView(com.callanix.utils.R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.ll_change_password)
    LinearLayout llPassword;
    @BindView(R.id.et_change_password_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_change_password_confirm_new_password)
    EditText etConfigNewPassword;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;    //验证码
    @BindView(R.id.getCodeView)
    GetCodeView getCodeView;
    @BindView(R.id.title_view_change_password)
    TitleView titleView;

    private String newPassword; //新密码
    /**
     * Set in initView to a third of the screen height; a change in the scroll view's bottom larger
     * than this counts as the keyboard opening or closing.
     */
    private int keyboardThreshold = 0;     //判定键盘弹起或收起的高度差
    private CodeCountDownTimer countDownTimer = null;     //定义倒计时对象
    /**
     * 120,000 ms in 1,000 ms steps gives about 120 updates of the code button label.
     */
    private final long countDownMillis = 2 * 60 * 1000L; // 两分钟
    private final long intervalMillis = 1000L; // 每隔一秒回调一次
    private VerifyCodeManager codePresenter = null;   //验证码提交对象
    private ChangePasswordPresenter presenter;
    private String phoneNumber;
    /**
     * Created only on first need, through ensurePasswordPresenter, after a successful password
     * change.
     */
    private LoginFlow passwordPresenter = null;
    /**
     * Login-account preferences editor, fetched lazily inside the password success callback.
     */
    private SharedPreferences.Editor editor;

    /**
     * Both bottoms must be non-zero, which skips the first layout pass. Example: on a 1920 px
     * screen the threshold is 640. If bottom drops from 1800 to 1000, the 800 px change counts as
     * the keyboard opening, and if llPassword's bottom is 1200 the form moves up by 200 px.
     */
    private void adjustForKeyboard(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyboardThreshold) {
            // "bottom != 0"条件判断键盘是否起起，防止界面最开始的键盘消失事件回调 ，另外系统弹出的底部虚拟键盘高度也不一致
            //底部距离顶部的高度，虚拟键盘起的那一刻，其实就是虚拟键盘要占的高度
            int offset = llPassword.getBottom() - bottom;
            if (offset > 0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(llPassword, "translationY", 0.0f, -offset);
                animator.setDuration(300L);
                animator.setInterpolator(new LinearInterpolator());     //视图执行匀速上移动作
                animator.start();
            }
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold) {
            //if中是健盘收起的代码处理
            int offset = llPassword.getBottom() - oldBottom;
            if (offset > 0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(llPassword, "translationY", llPassword.getTranslationY(), 0.0f);
                animator.setDuration(300L);
                animator.setInterpolator(new LinearInterpolator());     //视图执行匀速下移动作
                animator.start();
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置scrollView布局变化监听及触摸监听
     */
    private void setScrollListeners() {
        // Returning true consumes every touch, so the user cannot scroll the form by hand; only
        // the keyboard animation moves it.
        mScrollView.setOnTouchListener((v, event) -> true);
        mScrollView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> adjustForKeyboard(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    @Override
    protected void initData() {
        // phoneNumber is kept for the check in sendVerificationCode and as the preferences key
        // when the new password is saved. account and telNumber must already be bound when this
        // runs.
        codePresenter = new VerifyCodeManager(this);
        String groupName = AppPrefs.getInstance().getGroupName();
        phoneNumber = AppPrefs.getInstance().getTel();
        account.setText(groupName);
        telNumber.setText(phoneNumber);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Example: a screen height of 1920 gives a threshold of 640.
        keyboardThreshold = DisplayUtil.getInstance().getScreenHeight(this) / 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further onTick calls, which would otherwise keep updating
        // getCodeView after destroy.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (codePresenter != null) {
            codePresenter.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        releasePresenter();
    }

    @OnClick(R.id.bt_alter_password)
    public void onViewClicked() {
        // Inputs are trimmed. newPassword is held in a field because the password success callback
        // writes it to preferences. presenter comes from setData, so setData must have run before
        // this click.
        String verificationCode = etVerificationCode.getText().toString().trim();
        newPassword = etNewPassword.getText().toString().trim();
        String configPassword = etConfigNewPassword.getText().toString().trim();
        presenter.changePassword(verificationCode, newPassword, configPassword);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.change_password));
        setScrollListeners();
        // presenter is created here and setListener registers listeners on it, so setData has to
        // run before setListener.
        presenter = new ChangePasswordPresenter(this);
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
        // The get-code button triggers sendVerificationCode.
        getCodeView.setListener(this::sendVerificationCode);
        presenter.setCodeListener(new ChangePasswordPresenter.CodeListener() {
            @Override
            public void onError() {
                // On a code send error, the timer is created if needed so cancel has an object to
                // act on. The button is then made clickable again with its default label.
                if (countDownTimer == null)
                    countDownTimer = new CodeCountDownTimer();    //创建倒计时对象
                countDownTimer.cancel();
                getCodeView.setCodeClickable(true).setCodeText(getString(R.string.get_check_code));
            }

            @Override
            public void onSuccess() {
                ToastHelper.getInstance().showNormal(getString(R.string.code_send_suc));
            }
        });
        presenter.setPasswordListener(new ChangePasswordPresenter.PasswordListener() {
            @Override
            public void onError() {
                ToastHelper.getInstance().showWarning(getString(R.string.change_failed));
            }

            @Override
            public void onSuccess() {
                String areaCode = AppPrefs.getInstance().getAreaCode();
                String areaName = AppPrefs.getInstance().getAreaName();
                if (editor == null)
                    editor = AppPrefs.getLoginAccountEditor(ChangePasswordActivity.this);
                // The entry is keyed by phone number. Its value is the new password, the current
                // time in milliseconds, the area name and the area code joined by commas, for
                // example "newPass,<millis>,<area name>,<area code>".
                editor.putString(phoneNumber, newPassword + "," + System.currentTimeMillis() + "," + areaName + "," + areaCode);
                // commit writes synchronously, so the entry is stored before login resumes.
                editor.commit();
                ToastHelper.getInstance().showNormal(getResources().getString(R.string.password_alter_success_and_relogin));
                // Login resumes 500 ms later on the looper of the thread running this callback,
                // after the success toast has been shown.
                new Handler().postDelayed(this::resumeLoginFlow, 500L);
            }

            private void resumeLoginFlow() {
                ensurePasswordPresenter();
                passwordPresenter.resumeLogin();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendVerificationCode() {

        // Without a stored phone number nothing is sent and an error toast is shown.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastHelper.getInstance().showError(getString(R.string.phone_is_null_cannot_send_code));
            return;
        }
        String areaCode = AppPrefs.getInstance().getAreaCode();
        String userName = AppPrefs.getInstance().getAccount();
        String domain = AppPrefs.getInstance().getAdminWebUrl();
        // The same service id is passed to both reportCode and sendResetCode.
        String serviceId = "05";
        codePresenter.reportCode(areaCode, userName, domain, serviceId);
        // The countdown starts and the reset code is requested only after the report succeeds; on
        // failure the button is left unchanged.
        codePresenter.setCallback(new SuccessWithFailCallback() {
            @Override
            public void onSuccess() {
                if (countDownTimer == null)
                    countDownTimer = new CodeCountDownTimer();    //创建倒计时对象
                // Once started, the timer keeps the button disabled from the first tick until it
                // finishes.
                countDownTimer.start();     //开始倒计时
                presenter.sendResetCode(serviceId);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void ensurePasswordPresenter() {
        if (passwordPresenter == null) {
            passwordPresenter = new LoginFlow(this);
        }
    }

    /**
     * Cancels any pending LoginFlow work; does nothing if the flow was never created.
     */
    private void releasePresenter() {
        if (passwordPresenter != null) {
            passwordPresenter.cancelPending();
        }
    }

    /**
     * 倒计时
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * A non-static inner class, so each tick can reach getCodeView and the duration fields of
         * the enclosing activity.
         */
        private CodeCountDownTimer() {
            super(countDownMillis, intervalMillis);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            /*将倒计时时间设置到自定义控件文本显示上*/
            getCodeView.setCodeClickable(false).setCodeText(String.format(getString(R.string.regain_auth_code_after), String.valueOf(millisUntilFinished / 1000L)));
        }

        @Override
        public void onFinish() {
            // Re-enables the button with the retry label.
            getCodeView.setCodeClickable(true).setCodeText(getString(R.string.regain_auth_code));
        }
    }
}
