/*
 * Declares a single onSuccess hook that takes one string value.
 */
package app.callback2;

public interface StringSuccessOnlyCallback2 {
    void onSuccess(String value);
}
