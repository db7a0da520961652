/*
 * Declares no-argument onFinish and onFail hooks for an implementer to supply.
 */
package app.callback2;

public interface BasicStatusCallback {
    void onFinish();
    void onFail();
}
