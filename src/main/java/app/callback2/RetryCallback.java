/*
 * Declares a single no-argument onRetry notification for implementers to handle.
 */
package app.callback2;

/**
 * 重试回调
 */
public interface RetryCallback {

    void onRetry();
}
