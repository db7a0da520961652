/*
 * Declares no-argument onFail and onSuccess hooks for an implementer to supply.
 */
package app.callback2;

public interface SuccessWithFailCallback {
    void onFail();
    void onSuccess();
}
