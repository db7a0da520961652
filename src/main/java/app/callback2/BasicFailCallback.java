/*
 * Declares a single no-argument onFail hook for an implementer to supply.
 */
package app.callback2;

public interface BasicFailCallback {
    void onFail();
}
