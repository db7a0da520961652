/*
 * Static helpers for wallet screens: freeze and frozen-account dialogs, a mapping from stored
 * freeze flags to a status code, money and phone formatting, a shake animation, and translated
 * tips. It also decides whether the gesture lock must be shown and whether fingerprint unlock or
 * payment is available. All state is read from SettingsStore, WalletPrefs, AppConstants and
 * MyApplication.
 */
package wallet.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.milario.activity.NewGuidanceActivity;
import com.milario.application.MyApplication;
import com.common.widght.dialog.SelectDialog;
import com.draneto.mycenter.utils.DialogManager;

import app.chat.util.TextFormatter;
import app.common.AppConstants;
import app.common.SettingsStore;
import app.common.WalletPrefs;
import app.dialog.LayoutDialog;
import wallet.fingerprint.helper.FingerprintVerifier;

import java.text.DecimalFormat;

public class WalletHelper {

    /**
     * Shows the all-user wallet freeze message through DialogManager; confirm dismisses the dialog
     * if it is still showing.
     */
    public static void showLoadTipDialog(Context context) {
        String freezeContent = WalletPrefs.getInstance().getAllUserWalletFreezeMessage();
        DialogManager.getInstance().showRegisterDialog(freezeContent, context);
        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
            @Override
            public void onConfirm(LayoutDialog dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Same as showLoadTipDialog, but with the withdraw freeze message.
     */
    public static void showFrozenTipDialog(Context context) {
        String freezeContent = WalletPrefs.getInstance().getAllUserWithdrawFreezeMessage();
        DialogManager.getInstance().showRegisterDialog(freezeContent, context);
        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
            @Override
            public void onConfirm(LayoutDialog dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public static void showFrozenAccountDialog(final Activity activity, String message) {
        SelectDialog dialog = new SelectDialog(activity);
        dialog.show();
        // A null or empty message falls back to a default frozen-account text. Confirm opens
        // NewGuidanceActivity, and cancel has no action of its own.
        if (!TextUtils.isEmpty(message)) {
            dialog.setContentText(message);
        } else {
            dialog.setContentText(TextFormatter.getInstance().getText("您的账户已被冻结，如有疑问，请联系客服人员"));
        }
        dialog.setCancelText(TextFormatter.getInstance().getText("取消"));
        dialog.setConfirmText(TextFormatter.getInstance().getText("联系客服"));
        dialog.setListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onConfirm() {
                NewGuidanceActivity.start(activity);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Checks run in priority order: the all-user wallet freeze gives ALL, then this user's freeze
     * gives USERFREEZE, then the withdraw freeze gives WITHDRAW, and otherwise NO. For example, a
     * user freeze together with a withdraw freeze returns USERFREEZE.
     */
    public static String getWithdrawStatus() {
        if (WalletPrefs.getInstance().isAllUserWalletFreezeState()) {
            return "ALL";
        }
        boolean userWalletFreezeState = WalletPrefs.getInstance().isUserWalletFreezeState();
        boolean isFrozen = WalletPrefs.getInstance().isAllUserWithdrawFreezeState();
        if (userWalletFreezeState) {
            return "USERFREEZE";
        }
        if (isFrozen) {
            return "WITHDRAW";
        }
        return "NO";
    }

    public static String formatMoney(double money) {
        // The pattern always gives two decimals with DecimalFormat's default HALF_EVEN rounding: 3
        // becomes 3.00 and 0.125 becomes 0.12.
        return new DecimalFormat("0.00").format(money);
    }

    public static String getSetGestureText() {
        return TextFormatter.getInstance().getText("设置手势密码");
    }

    public static android.view.animation.Animation createShakeAnimation() {
        // Moves from 10 px left to 10 px right of the view's position. Each pass takes 80 ms, and
        // the three reversing repeats make four passes, about 320 ms in total.
        Animation shakeAnimation = new TranslateAnimation(-10, 10, 0, 0);
        shakeAnimation.setDuration(80); //设置动画持续时间
        shakeAnimation.setRepeatCount(3);
        shakeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        return shakeAnimation;
    }

    public static String getSecurityTip() {
        return TextFormatter.getInstance().getText("温馨提示：开启后进入钱包需要验证，从而提高钱包安全性，支付密码忘记时可通过手势密码找回。");
    }

    /**
     * Returns false when no gesture password is stored. Otherwise it returns true if the
     * app-visible or gesture-locked flag is set, and else true only when more than 300000 ms have
     * passed since the stored leave time; 299 s gives false and 301 s gives true.
     */
    public static boolean needsVerification() {
        if (TextUtils.isEmpty(SettingsStore.getInstance().getGesturePass())) {
            return false;
        }
        if (AppConstants.isAppVisible) {
            return true;
        }
        if (MyApplication.gestureLocked) {
            return true;
        }
        // 离开钱包超过5分钟需要重新验证
        long rightNow = System.currentTimeMillis();
        long leaveTime = SettingsStore.getInstance().getLeaveWalletTime();
        return rightNow - leaveTime > (1000 * 60 * 5);
    }

    public static boolean isFingerprintEnabled() {
        // Returns true only when both isServiceFingerCheck and isFingerCheck are true.
        boolean serviceFingerCheck = SettingsStore.getInstance().isServiceFingerCheck();
        if (serviceFingerCheck) {
            return SettingsStore.getInstance().isFingerCheck();
        } else {
            return false;
        }
    }

    public static String getFingerprintLabel() {
        return TextFormatter.getInstance().getText("指纹验证");
    }

    public static String getFingerprintTip() {
        return TextFormatter.getInstance().getText("温馨提示:开启后,可以使用指纹快速解锁,忘记支付密码可通过指纹找回。");
    }

    public static String maskPhone(String phone) {
        // Only 11-character strings are masked, keeping the first three and the last four
        // characters: 12345678901 becomes 123****8901. Other lengths, null and empty input are
        // returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    public static String getIdentityUploadLabel() {
        return TextFormatter.getInstance().getText("上传身份信息");
    }

    public static String getPasswordTip() {
        return TextFormatter.getInstance().getText("温馨提示: 忘记支付密码，手势密码  可通过身份信息找回");
    }

    public static boolean isFingerprintLockEnabled() {
        // Same as isFingerprintEnabled, but it also requires FingerprintVerifier.isSupported() to
        // be true.
        boolean supported = FingerprintVerifier.isSupported();
        if (supported) {
            boolean serviceFingerCheck = SettingsStore.getInstance().isServiceFingerCheck();
            if (serviceFingerCheck) {
                return SettingsStore.getInstance().isFingerCheck();
            }
        }
        return false;
    }

    public static boolean isFingerprintPayEnabled() {
        // Requires device support, then uses only isServicFingerPay; the user's isFingerCheck flag
        // is not consulted here.
        boolean supported = FingerprintVerifier.isSupported();
        if (supported) {
            return SettingsStore.getInstance().isServicFingerPay();
        }
        return false;
    }

}
