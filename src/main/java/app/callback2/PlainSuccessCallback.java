/*
 * Declares a single no-argument onSuccess hook for an implementer to supply.
 */
package app.callback2;

public interface PlainSuccessCallback {
    void onSuccess();

}
