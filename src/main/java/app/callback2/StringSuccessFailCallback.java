/*
 * Declares onSuccess taking one string, and a no-argument onFail hook.
 */
package app.callback2;

public interface StringSuccessFailCallback {
    void onSuccess(String str);
    void onFail();
}
