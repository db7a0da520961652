/*
 * Declares a single no-argument onSuccess notification for implementers to handle.
 */
package app.callback2;

/**
 * 成功回调（无参）
 */
public interface EmptySuccessCallback {

    void onSuccess();
}
