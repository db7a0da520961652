/*
 * Drives the red-packet payment flow from an Activity. It checks that the wallet is opened and
 * that a pay password and a gesture are set, shows the payment password popup and a record menu,
 * and supplies fixed hint texts. Callers register ActionCallback, VerifyCallback and
 * DismissCallback, which fire when checks pass or a password is accepted. The controller and popup
 * sit in package-private fields that the listener classes read and fill. release destroys the
 * controller, dismisses a showing popup and drops the callbacks.
 */
package wallet.redpacket.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import app.chat.DisplayUtil;
import app.chat.util.TextFormatter;
import app.common.SettingsStore;
import app.common.UrlNavigator;
import app.common.WalletPrefs;
import app.presenter.WalletController;
import com.common.widght.dialog.SelectDialog;
import com.common.widght.popwindow.PaymentPasswordCheckPop;
import com.common.widght.popwindow.RecycleViewPopWindow;
import com.draneto.mywallet.activity.SettingPayPasswordActivity;
import com.draneto.mywallet.activity.UserPassVerifyIdentityActivity;
import com.draneto.redpacket.activity.RedPacketRecordActivity;
import wallet.util.WalletConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WalletPaymentPresenter {

    /**
     * Holds the last activity passed to checkWalletStatus, checkWalletOpened or showPasswordCheck.
     * openVerifyIdentity and openSetPayPassword use this field, so it must be set before they run.
     */
    private Activity activity;
    private DismissCallback dismissCallback;
    private ActionCallback actionCallback;
    /**
     * Package-private so that PasswordCheckListener and PasswordVerifyCallback can call it after a
     * password is accepted.
     */
    VerifyCallback verifyCallback;

    /**
     * Created lazily by whichever path needs it first and then shared; release calls onDestroy on
     * it.
     */
    WalletController paymentPresenter = null;
    /**
     * Replaced on each showPasswordCheck call; PasswordVerifyCallback dismisses it on error.
     */
    PaymentPasswordCheckPop passwordPopup;

    public WalletPaymentPresenter() {
        this.dismissCallback = null;
        this.actionCallback = null;
        this.paymentPresenter = null;
        this.passwordPopup = null;
        activity = null;
    }

    public static String getCurrentYear() {
        return new SimpleDateFormat("yyyy").format(new Date());
    }

    /**
     * Returns three translated labels in a fixed order, with cancel last.
     */
    public static List<String> buildReceiveOptions() {
        List<String> s = new ArrayList<>();
        s.add(TextFormatter.getInstance().getText("收到的红包"));
        s.add(TextFormatter.getInstance().getText("发出的红包"));
        s.add(TextFormatter.getInstance().getText("取消"));
        return s;
    }

    private static List<String> buildRecordOptions() {
        List<String> s = new ArrayList<>();
        s.add(TextFormatter.getInstance().getText("红包记录"));
        s.add(TextFormatter.getInstance().getText("红包帮助"));
        s.add(TextFormatter.getInstance().getText("取消"));
        return s;
    }

    public static String getMaxCountHint() {
        return TextFormatter.getInstance().getText("一次最多发100个红包");
    }

    public static String getExpireHint() {
        return TextFormatter.getInstance().getText("红包已超过24小时");
    }

    public static String getSlowHint() {
        return TextFormatter.getInstance().getText("手慢了，红包已派完");
    }

    public static ArrayList<String> listYears() {
        ArrayList<String> list = new ArrayList();
        // Starts at 2018 and includes the current year, so the list has currentYear minus 2017
        // entries; a clock set before 2018 gives an empty list.
        int currentYear = Integer.valueOf(getCurrentYear());
        for (int i = 2018; i <= currentYear; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    public static String getAmountLimitHint(boolean groupTip) {
        // true picks the per-packet maximum text, and false picks the per-payment total limit
        // text.
        return groupTip ? TextFormatter.getInstance().getText("单个红包最大金额不能超过200元")
                : TextFormatter.getInstance().getText("单次支付总额不能超过20000元");
    }

    private void openVerifyIdentity() {
        UserPassVerifyIdentityActivity.startVerify(activity, 2, true);
    }

    private void openSetPayPassword() {
        // Writes 0 to level and step and 1 to type and status in the static WalletConfig codes,
        // then launches SettingPayPasswordActivity with "1".
        WalletConfig.setLevelCode(0);
        WalletConfig.setStepCode(0);
        WalletConfig.setTypeCode(1);
        WalletConfig.setStatusCode(1);
        SettingPayPasswordActivity.launch(activity, "1");
    }

    public static String getMinAmountHint() {
        return TextFormatter.getInstance().getText("单个红包最小金额不能小于0.01元");
    }

    public void checkWalletStatus(Activity activity) {
        // Stored first because the open helpers below read the field rather than taking a
        // parameter.
        this.activity = activity;
        boolean hadPayPsd = SettingsStore.getInstance().isHadSettingPaypass();
        boolean hasSettingSign = SettingsStore.getInstance().isHadSettingGesture();
        // Order matters: a missing pay password takes priority over a missing gesture, and
        // onAction fires only when both are set. With no ActionCallback, a passing check does
        // nothing.
        if (!hadPayPsd) {
            openSetPayPassword();
        } else if (!hasSettingSign) {
            openVerifyIdentity();
        } else {
            if (actionCallback != null) {
                actionCallback.onAction();
            }
        }
    }

    public void checkWalletOpened(Activity act) {
        this.activity = act;
        // An opened wallet fires DismissCallback. Otherwise a dialog asks the user to open the
        // wallet; confirm calls requestOpenWallet on the shared controller, and cancel does
        // nothing.
        if (WalletPrefs.getInstance().isWalletHadOpen()) {
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
        } else {
            SelectDialog dialog = new SelectDialog(activity);
            dialog.show();
            dialog.setContentText(TextFormatter.getInstance().getText("系统检测到您尚未开通钱包, 无法继续进行该项业务，请先开通钱包。"));
            dialog.setCancelText(TextFormatter.getInstance().getText("暂不开通"));
            dialog.setConfirmText(TextFormatter.getInstance().getText("立即开通"));
            dialog.setListener(new SelectDialog.SelectDialogListener() {
                @Override
                public void onConfirm() {
                    if (paymentPresenter == null) {
                        paymentPresenter = new WalletController(act);
                    }
                    paymentPresenter.requestOpenWallet();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Every step is null-guarded, so this can run even when no controller, popup or callback was
     * ever created.
     */
    public void release() {
        if (paymentPresenter != null) {
            paymentPresenter.onDestroy();
        }
        if (passwordPopup != null) {
            if (passwordPopup.isShowing()) {
                passwordPopup.dismiss();
            }
        }
        if (dismissCallback != null) {
            dismissCallback = null;
        }
        if (actionCallback != null) {
            actionCallback = null;
        }
        if (verifyCallback != null) {
            verifyCallback = null;
        }
    }

    /**
     * Dims the window to 0.7 alpha, shows a new popup with top gravity, and restores alpha 1.0 on
     * dismiss. subjoin goes to setBalanceOnly. The amount, anchor and activity are kept in the
     * PasswordCheckListener so that ErrorDialogListener can call this method again with the same
     * values.
     */
    public void showPasswordCheck(final String amount, final View anchor, final Activity activity, boolean subjoin) {
        this.activity = activity;
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        passwordPopup = new PaymentPasswordCheckPop(activity);
        passwordPopup.showAtLocation(anchor, Gravity.TOP, 0, 0);
        passwordPopup.setBalanceOnly(subjoin);
        passwordPopup.setAmount(amount);
        passwordPopup.setCallback(new PasswordCheckListener(this, activity, amount, anchor));
        passwordPopup.setOnDismissListener(() -> DisplayUtil.getInstance().setWindowAlpha(1.0f, activity));
    }

    public void setActionCallback(ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setVerifyCallback(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public interface ActionCallback {
        public void onAction();
    }

    public interface VerifyCallback {
        public void onVerified(String payWayCode, String paywayText, String password);
    }

    public interface DismissCallback {
        public void onDismiss();
    }

    /**
     * Dims the window while a bottom menu of record, help and cancel entries is shown. Position 0
     * opens RedPacketRecordActivity, position 1 opens the service agreement, and position 2
     * (cancel) does nothing here.
     */
    public void showRecordMenu(View anchor, Activity activity) {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        RecycleViewPopWindow popWindow = new RecycleViewPopWindow(activity);
        popWindow.setItems(buildRecordOptions());
        popWindow.initList();
        popWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        popWindow.setOnItemClickListener(position -> {
            if (position == 0) {
                RedPacketRecordActivity.start(activity);
            } else if (position == 1) {
                UrlNavigator.openServiceAgreement(activity);
            }
        });
        popWindow.setOnDismissListener(() -> {
            DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
        });
    }

}
