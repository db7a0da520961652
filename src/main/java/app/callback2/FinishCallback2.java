/*
 * Declares a single no-argument onFinish notification for implementers to handle.
 */
package app.callback2;

/**
 * 完成回调（无参）
 */
public interface FinishCallback2 {

    void onFinish();
}
