/*
 * Sends verification codes for registration, password recovery and login in two steps: a send
 * method asks VerificationApi to check the send frequency and installs a callback, then
 * handleCodeResponse either calls that callback's onSuccess, which starts the countdown and sends
 * the code, or shows the server's message in a dialog. One CountdownTimer, created on the first
 * success, is reused by all three flows and drives whichever GetCodeView was passed most recently.
 * release cancels the timer and clears context, which makes the timer's UI callbacks skip their
 * work.
 */
package app.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.common.widght.ui.GetCodeView;
import com.login.model.CodeTimeBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.callback2.SuccessWithFailCallback;
import app.chat.util.JsonParser;
import app.clan.request2.VerificationApi;
import app.common.ToastHelper;

/**
 * 验证码登录注册的业务处理类
 */
public class VerifyCodeManager {

    private VerificationApi sender = null;
    /**
     * Package-visible; the timer and reset methods check it for null before touching the UI, which
     * is what lets release stop UI updates.
     */
    Context context;
    /**
     * Shared by all three flows and null until the first successful frequency check.
     */
    private CountdownTimer timer = null;
    private GetCodeView codeView = null;
    private SuccessWithFailCallback callback = null;

    // 初始化
    public VerifyCodeManager(Context context) {
        this.context = context;
        sender = new VerificationApi(context, this);
    }

    /*
      注册页面
     */

    // 发送注册验证码
    public void sendRegisterCode(final String countryZone, final String inputAccount, String numString, GetCodeView codeView, final String type) {
        // An empty account shows the account tip and returns before any request is sent or the
        // callback changes.
        if (TextUtils.isEmpty(inputAccount)) {
            ToastHelper.getInstance().showError(context.getString(R.string.account_tip));
            return;
        }

        this.codeView = codeView;
        // numString goes in the first slot and countryZone in the third; the same type is used
        // again when the code itself is sent.
        reportCode(numString, inputAccount, countryZone, type);
        // Replaces any callback from an earlier send; handleCodeResponse is what invokes it.
        setCallback(new SuccessWithFailCallback() {
            @Override
            public void onSuccess() {
                // 启动倒计时
                if (timer == null) {
                    // 120000 ms in 1000 ms steps gives a two-minute countdown ticking once per
                    // second.
                    timer = new CountdownTimer(120000L, 1000L);
                }
                timer.start();
                sender.checkThenSendTelCode(countryZone, inputAccount, numString, type);
            }

            @Override
            public void onFail() {

            }
        });
    }

    // 重新获取验证码的时候倒计时停止
    public void resetRegisterButton() {
        // Requires a prior successful send, since timer is created only in onSuccess.
        timer.cancel();
        if (codeView != null && context != null) {
            codeView.setCodeClickable(true).setCodeText(context.getString(R.string.get_check_code));
        }
    }

    // 发送验证码之前校验（验证码发送频率）
    public void reportCode(String countryCode, String inputPhone, String countryZone, String codePage) {
        sender.checkSendFrequency(countryCode, inputPhone, countryZone, codePage);
    }

    public void notifyCodeSent() {
        if (callback != null) {
            // Calls onFail on the installed callback; the callbacks installed by all three send
            // methods leave it empty.
            callback.onFail();
        }
    }

    // 校验通过则回调onSuccess，否则弹窗提示
    public void handleCodeResponse(String message) {
        CodeTimeBean codeTimeBean = JsonParser.fromJson(message, CodeTimeBean.class);
        if (codeTimeBean != null) {
            CodeTimeBean.CodeInfo data = codeTimeBean.getData();
            if (data != null) {
                // Only isCallBack true continues to onSuccess; false shows data.getMsg in a dialog
                // whose confirm action does nothing, and a missing bean or data does nothing at
                // all.
                if (data.isCallBack()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    DialogManager.getInstance().showRegisterDialog(data.getMsg(), context);
                    DialogManager.getInstance().setYesCallback(value -> {

                    });
                }
            }
        }
    }

     /*
      忘记密码登录验证码
     */


    // 发送验证码
    public void sendPasswordCode(final String countryZone, final String inputAccount, String numString, GetCodeView codeView) {
        if (TextUtils.isEmpty(inputAccount)) {
            ToastHelper.getInstance().showError(context.getString(R.string.account_tip));
            return;
        }

        this.codeView = codeView;
        // Password recovery uses type "00" for both the frequency check and
        // checkThenSendPhoneCode.
        reportCode(numString, inputAccount, countryZone, "00");
        setCallback(new SuccessWithFailCallback() {
            @Override
            public void onSuccess() {
                if (timer == null) {
                    timer = new CountdownTimer(120000L, 1000L);
                }
                timer.start();
                sender.checkThenSendPhoneCode(countryZone, inputAccount, numString, "00");
            }

            @Override
            public void onFail() {

            }
        });
    }

    // 重新获取验证码的时候倒计时停止
    public void resetPasswordButton() {
        timer.cancel();
        if (codeView != null && context != null) {
            codeView.setCodeClickable(true).setCodeText(context.getString(R.string.get_check_code));
        }
    }

    // 发送登录验证码
    public void sendLoginCode(final String countryZone, final String inputAccount, String numString, GetCodeView codeView) {
        if (TextUtils.isEmpty(inputAccount)) {
            ToastHelper.getInstance().showError(context.getString(R.string.account_tip));
            return;
        }

        this.codeView = codeView;
        // Login uses type "01" and sends through checkThenSendPhoneCodeAndNotify.
        reportCode(numString, inputAccount, countryZone, "01");
        setCallback(new SuccessWithFailCallback() {
            @Override
            public void onSuccess() {
                // 启动倒计时
                if (timer == null) {
                    timer = new CountdownTimer(120000L, 1000L);
                }
                timer.start();
                sender.checkThenSendPhoneCodeAndNotify(countryZone, inputAccount, numString, "01");
            }

            @Override
            public void onFail() {

            }
        });
    }

    // 重新获取验证码的时候倒计时停止
    public void resetLoginButton() {
        timer.cancel();
        if (codeView != null && context != null) {
            codeView.setCodeClickable(true).setCodeText(context.getString(R.string.get_check_code));
        }
    }

    // 自定义倒计时类（重用）
    private class CountdownTimer extends CountDownTimer {

        // 自定义倒计时时间，计时时间，时间间隔
        public CountdownTimer(long millisInFuture, long intervalsTime) {
            super(millisInFuture, intervalsTime);
        }

        /**
         * Context is checked before any UI work.
         */
        @Override
        public void onFinish() {
            // 倒计时结束显示文案,验证码可以点击
            if (codeView != null && context != null) {
                // Re-enables the button with the regain text; skipped once release has cleared
                // context.
                codeView.setCodeClickable(true).setCodeText(context.getString(R.string.regain_auth_code));
            }
        }

        // 每隔计时时间内执行，可操作ui
        @Override
        public void onTick(long l) {
            if (codeView != null && context != null) {
                String leftTime = context.getString(R.string.regain_auth_code_after);
                // l is the remaining milliseconds cut to whole seconds, e.g. 119500 becomes "119",
                // formatted into the regain-after text while the button stays disabled.
                codeView.setCodeClickable(false).setCodeText(String.format(leftTime, String.valueOf(l / 1000)));
            }
        }
    }

    // 用完了释放内存
    public void release() {
        // timer is still null if no send has succeeded.
        if (timer != null) {
            timer.cancel();
        }
        context = null;
        if (sender != null) {
            sender.detach();
        }
    }

    // 设置接口对象
    public void setCallback(SuccessWithFailCallback successWithFailCallback) {
        callback = successWithFailCallback;
    }
}
