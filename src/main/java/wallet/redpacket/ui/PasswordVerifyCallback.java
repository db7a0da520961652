/*
 * Receives the result of a password verification started by PasswordCheckListener. On error it
 * closes the password popup and, when there is a message, shows a dialog whose buttons
 * ErrorDialogListener handles. On success it forwards the pay way code, a fixed "0" and the
 * password to the presenter's VerifyCallback, if one is set.
 */
package wallet.redpacket.ui;

import android.text.TextUtils;

import app.callback2.ErrorSuccessCallback;
import app.chat.util.Logger;
import app.chat.util.TextFormatter;
import com.common.widght.dialog.SelectDialog;

class PasswordVerifyCallback implements ErrorSuccessCallback {
    final PasswordCheckListener listener;
    final String payWayCode;
    final String password;

    PasswordVerifyCallback(PasswordCheckListener listener, String payWayCode, String password) {
        this.listener = listener;
        this.payWayCode = payWayCode;
        this.password = password;
    }

    @Override
    public void onError(String errorMsg) {
        listener.presenter.passwordPopup.dismiss();
        // A null or empty message only dismisses the popup, and no dialog is shown.
        if (!TextUtils.isEmpty(errorMsg)) {
            SelectDialog dialog = new SelectDialog(listener.activity);
            dialog.show();
            dialog.setContentText(errorMsg);
            dialog.setCancelText(TextFormatter.getInstance().getText("忘记密码"));
            dialog.setConfirmText(TextFormatter.getInstance().getText("重新输入"));
            dialog.setListener(new ErrorDialogListener(this));
        }
    }

    @Override
    public void onSuccess() {
        Logger.info("支付密码验证成功");
        if (listener.presenter.verifyCallback != null) {
            listener.presenter.verifyCallback.onVerified(payWayCode, "0", password);
        }
    }
}
