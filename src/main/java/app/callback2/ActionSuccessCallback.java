/*
 * Declares no-argument onSuccess and onFail hooks, the same shape as ActionCallback.
 */
package app.callback2;

public interface ActionSuccessCallback {
    void onSuccess();
    void onFail();
}
