/*
 * Declares one no-argument onSuccess method, the same shape as EmptySuccessCallback.
 */
package app.callback2;

/**
 * 成功回调
 */
public interface OnSuccessCallback {
    void onSuccess();
}
