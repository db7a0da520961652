package wallet.fingerprint.core;

/**
 * 指纹验证回调。钱包各处（手势锁、指纹锁、指纹支付、安全中心）共用这一个回调，
 * 各页面只覆写自己关心的方法，其余方法默认不做任何事。
 * FingerprintManager 在每个阶段会通知同一阶段的全部方法。
 */
public interface FingerprintCallback {

    /** 开始识别 */
    default void onStart() {
    }

    /** 开始识别 */
    default void onStarted() {
    }

    /** 识别成功 */
    default void onSuccess() {
    }

    /** 识别成功 */
    default void onSucceeded() {
    }

    /** 识别成功 */
    default void onFingerprintSuccess() {
    }

    /** 识别结果：true 成功，false 指纹不匹配 */
    default void onCheckResult(boolean matched) {
    }

    /** 指纹不匹配，failCount 为本次识别累计失败次数 */
    default void onFailed(int failCount) {
    }

    /** 指纹不匹配 */
    default void onFailed(int code, String msg) {
    }

    /** 指纹不匹配，attempts 为本次识别累计失败次数 */
    default void onFailedAttempt(int attempts) {
    }

    /** 识别出错（系统错误码与说明） */
    default void onError(int errorCode, String errString) {
    }

    /** 识别出错（系统错误码） */
    default void onError(int authErrorCode) {
    }

    /** 识别过程中的提示（系统帮助码） */
    default void onHelp(int helpId) {
    }

    /** 失败次数过多，指纹被锁定 */
    default void onLockout(boolean lockedOut) {
    }

    /** 识别被取消 */
    default void onCancel(boolean isCancel) {
    }

    /** 指纹是否可用 */
    default void onStateChanged(boolean isAvailable) {
    }

    /** 识别状态变化，见 FingerprintManager.STATE_* */
    default void onStateChanged(int state) {
    }

    /** 指纹是否可用 */
    default void onAvailabilityChanged(boolean isAvailable) {
    }

    /** 是否正在前台识别 */
    default void onForegroundChanged(boolean isForeground) {
    }

    /** 设备不能使用指纹时，改用密码 */
    default void onUsePassword() {
    }
}
