/*
 * Declares no-argument onSuccess and an onError hook that takes an error string.
 */
package app.callback2;

public interface ErrorSuccessCallback {
    void onSuccess();
    void onError(String error);
}
