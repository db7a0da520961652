/*
 * Declares no-argument onSuccess and onFail hooks for an implementer to supply.
 */
package app.callback2;

public interface ActionCallback {
    void onSuccess();
    void onFail();
}
