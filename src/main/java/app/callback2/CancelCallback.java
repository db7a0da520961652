/*
 * Declares a single no-argument onCancel hook for an implementer to supply.
 */
package app.callback2;

public interface CancelCallback {
    void onCancel();
}
