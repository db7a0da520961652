/*
 * Receives input from the payment password popup. A typed password goes to a WalletController kept
 * on the presenter, with a PasswordVerifyCallback that holds this listener so later steps can
 * reach the presenter, activity, amount and anchor. The pay-now path skips that check and calls
 * the presenter's VerifyCallback directly.
 */
package wallet.redpacket.ui;

import android.app.Activity;
import android.view.View;

import app.common.SettingsStore;
import app.presenter.WalletController;
import com.common.widght.popwindow.PaymentPasswordCheckPop;

class PasswordCheckListener implements PaymentPasswordCheckPop.PayCallback {
    final WalletPaymentPresenter presenter;
    final Activity activity;
    final String amount;
    final View anchor;

    PasswordCheckListener(WalletPaymentPresenter presenter, Activity activity, String amount, View anchor) {
        this.presenter = presenter;
        this.activity = activity;
        this.amount = amount;
        this.anchor = anchor;
    }

    @Override
    public void onPasswordEntered(String password, String payWayCode) {
        // Creates the controller lazily on the presenter's shared field, so later calls and
        // release reuse the same instance.
        if (presenter.paymentPresenter == null) {
            presenter.paymentPresenter = new WalletController(activity);
        }
        presenter.paymentPresenter.verifyPassword(new PasswordVerifyCallback(this, payWayCode, password));
        presenter.paymentPresenter.submitPassword(password);
    }

    @Override
    public void onPayNow(String password, String payWayCode) {
        if (presenter.verifyCallback != null) {
            presenter.verifyCallback.onVerified(password, payWayCode, SettingsStore.getInstance().getFingerprint());
        }
    }
}
