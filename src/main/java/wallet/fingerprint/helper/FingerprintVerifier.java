package wallet.fingerprint.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.alronor.app.alronor.R;

import wallet.fingerprint.core.FingerprintCallback;
import wallet.fingerprint.core.FingerprintManager;

/**
 * 指纹验证入口：判断手机能否使用指纹，并发起一次指纹识别。
 * 手机没有指纹传感器或没有录入指纹时，回调 onUsePassword 改用密码。
 */
public class FingerprintVerifier {

    /** 有指纹传感器且已录入指纹 */
    public static boolean isSupported() {
        FingerprintManager manager = FingerprintManager.getInstance();
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public static boolean isAvailable() {
        return isSupported();
    }

    public static boolean isFingerprintAvailable() {
        return isSupported();
    }

    /** 发起识别，并在页面上显示提示框 */
    public static void verify(Context context, FingerprintCallback callback) {
        if (!startVerify(context, callback)) {
            return;
        }
        FingerprintManager manager = FingerprintManager.getInstance();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // 识别期间的提示框：可取消，或改用密码
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.fingerprint_verify_title)
                    .setMessage(R.string.fingerprint_verify_tip)
                    .setCancelable(false)
                    .setPositiveButton(R.string.fingerprint_use_password, (d, which) -> {
                        manager.cancel();
                        callback.onUsePassword();
                    })
                    .setNegativeButton(R.string.fingerprint_cancel, (d, which) -> {
                        manager.cancel();
                        callback.onCancel(true);
                    })
                    .create();
            dialog.show();
            manager.setPrompt(dialog);
        }
    }

    /** 只发起识别，提示界面由调用的页面自己显示；手机不能使用指纹时改用密码，返回 false */
    public static boolean startVerify(Context context, FingerprintCallback callback) {
        boolean available = isSupported();
        callback.onAvailabilityChanged(available);
        callback.onStateChanged(available);
        if (!available) {
            callback.onUsePassword();
            return false;
        }
        FingerprintManager manager = FingerprintManager.getInstance();
        manager.setCallback(callback);
        manager.authenticate();
        return true;
    }

    public static void authenticate(Context context, FingerprintCallback callback) {
        verify(context, callback);
    }
}
