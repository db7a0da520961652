/*
 * Declares a single no-argument onDone notification for implementers to handle.
 */
package app.callback2;

/**
 * 操作完成回调（无参）
 */
public interface OnDoneCallback {

    void onDone();
}
