/*
 * Declares a single no-argument onFinish hook for an implementer to supply.
 */
package app.callback2;

public interface FinishOnlyCallback {
    void onFinish();
}
