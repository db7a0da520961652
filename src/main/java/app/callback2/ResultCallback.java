/*
 * Declares onResult, which reports one boolean success flag per call.
 */
package app.callback2;

/**
 * 结果回调
 */
public interface ResultCallback {


    void onResult(boolean isSuccess);
}
