/*
 * Declares a single onSuccess hook that takes one string.
 */
package app.callback2;

public interface StringSuccessCallback {
    void onSuccess(String  str);
}
