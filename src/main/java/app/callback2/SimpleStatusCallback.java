/*
 * Declares no-argument onFinish and onFail hooks for an implementer to supply.
 */
package app.callback2;

public interface SimpleStatusCallback {
    void onFinish();
    void onFail();
}
