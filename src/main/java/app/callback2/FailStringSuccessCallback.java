/*
 * Declares a no-argument onFail hook and an onSuccess hook that takes a string result.
 */
package app.callback2;

public interface FailStringSuccessCallback {
    void onFail();
    void onSuccess(String result);
}
