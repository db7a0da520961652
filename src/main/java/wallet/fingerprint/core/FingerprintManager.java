package wallet.fingerprint.core;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager.AuthenticationCallback;
import android.hardware.fingerprint.FingerprintManager.AuthenticationResult;
import android.os.CancellationSignal;

import com.alronor.app.alronor.R;
import com.milario.application.MyApplication;

/**
 * 指纹识别管理，基于系统 android.hardware.fingerprint.FingerprintManager。
 * 同一时刻只有一次识别，结果交给 setCallback 设置的回调。
 */
public class FingerprintManager {

    public static final int STATE_SCANNING = 1;
    public static final int STATE_SUCCEEDED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_ERROR = 4;

    private static FingerprintManager instance;

    private final Context context;
    private FingerprintCallback callback;
    private CancellationSignal cancellationSignal;
    private int failCount;
    private Dialog prompt;

    private FingerprintManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FingerprintManager getInstance() {
        if (instance == null) {
            instance = new FingerprintManager(MyApplication.getAppContext());
        }
        return instance;
    }

    private android.hardware.fingerprint.FingerprintManager system() {
        return (android.hardware.fingerprint.FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /** 手机是否有指纹传感器 */
    public boolean isHardwareDetected() {
        android.hardware.fingerprint.FingerprintManager fm = system();
        return fm != null && fm.isHardwareDetected();
    }

    /** 手机是否录入了指纹 */
    public boolean hasEnrolledFingerprints() {
        android.hardware.fingerprint.FingerprintManager fm = system();
        return fm != null && fm.hasEnrolledFingerprints();
    }

    public void setCallback(FingerprintCallback callback) {
        this.callback = callback;
    }

    /** 开始一次识别，之前未结束的识别先取消 */
    public void authenticate() {
        cancel();
        android.hardware.fingerprint.FingerprintManager fm = system();
        if (fm == null) {
            return;
        }
        final FingerprintCallback cb = callback;
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        failCount = 0;
        if (cb != null) {
            cb.onStart();
            cb.onStarted();
            cb.onForegroundChanged(true);
            cb.onStateChanged(STATE_SCANNING);
        }
        fm.authenticate(null, signal, 0, new AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(AuthenticationResult result) {
                finish(signal);
                if (cb != null) {
                    cb.onStateChanged(STATE_SUCCEEDED);
                    cb.onCheckResult(true);
                    cb.onSuccess();
                    cb.onSucceeded();
                    cb.onFingerprintSuccess();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                failCount++;
                if (cb != null) {
                    cb.onStateChanged(STATE_FAILED);
                    cb.onCheckResult(false);
                    cb.onFailed(failCount);
                    cb.onFailed(failCount, context.getString(R.string.wrong_fingerprint_try_again));
                    cb.onFailedAttempt(failCount);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (cancellationSignal != signal
                        && errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    // 本类 cancel() 取消的识别，不再回调
                    return;
                }
                finish(signal);
                if (cb != null) {
                    cb.onStateChanged(STATE_ERROR);
                    if (errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_CANCELED
                            || errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                        cb.onCancel(true);
                    } else {
                        if (errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                                || errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                            cb.onLockout(true);
                        }
                        String msg = errString == null ? "" : errString.toString();
                        cb.onError(errorCode, msg);
                        cb.onError(errorCode);
                    }
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                if (cb != null) {
                    cb.onHelp(helpCode);
                }
            }
        }, null);
    }

    /** 识别期间显示的提示框，识别结束或取消时关闭 */
    public void setPrompt(Dialog prompt) {
        this.prompt = prompt;
    }

    private void dismissPrompt() {
        if (prompt != null) {
            Dialog dialog = prompt;
            prompt = null;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private void finish(CancellationSignal signal) {
        if (cancellationSignal == signal) {
            cancellationSignal = null;
            dismissPrompt();
            if (callback != null) {
                callback.onForegroundChanged(false);
            }
        }
    }

    /** 取消正在进行的识别 */
    public void cancel() {
        dismissPrompt();
        if (cancellationSignal != null) {
            CancellationSignal signal = cancellationSignal;
            finish(signal);
            if (!signal.isCanceled()) {
                signal.cancel();
            }
            if (callback != null) {
                callback.onStateChanged(STATE_ERROR);
            }
        }
    }
}
