/*
 * Declares no-argument onStart, onFinish and onFail hooks for an implementer to supply.
 */
package app.callback2;

public interface TripleActionCallback {
    void onStart();
    void onFinish();
    void onFail();
}
