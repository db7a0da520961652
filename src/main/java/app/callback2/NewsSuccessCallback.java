/*
 * Declares no-argument onFail and onSuccess hooks for an implementer to supply.
 */
package app.callback2;

public interface NewsSuccessCallback {
    void onFail();
    void onSuccess();
}
