/*
 * Reacts to the error dialog built after a failed password check: confirm reopens the password
 * popup from the state kept in the originating PasswordCheckListener, and cancel launches
 * SelectWayFindPayPassActivity.
 */
package wallet.redpacket.ui;

import com.common.widght.dialog.SelectDialog;
import com.draneto.mywallet.activity.SelectWayFindPayPassActivity;

class ErrorDialogListener implements SelectDialog.SelectDialogListener {
    final PasswordVerifyCallback verifyCallback;

    ErrorDialogListener(PasswordVerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void onConfirm() {
        PasswordCheckListener listener = verifyCallback.listener;
        // Reopens with subjoin true, so setBalanceOnly(true) is applied to the new popup.
        listener.presenter.showPasswordCheck(listener.amount, listener.anchor, listener.activity,
                true);
    }

    @Override
    public void onCancel() {
        SelectWayFindPayPassActivity.launch(verifyCallback.listener.activity, false);
    }
}
