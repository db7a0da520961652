/*
 * Declares onSuccess, which receives a single String value per call.
 */
package app.callback2;

/**
 * 字符串回调
 */
public interface StringCallback2 {

    void onSuccess(String value);
}
