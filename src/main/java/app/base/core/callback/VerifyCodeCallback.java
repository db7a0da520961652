package app.base.core.callback;

/**
 * Verification code request: the code the server returned, or failure.
 */
public interface VerifyCodeCallback {
    void onFail();

    void onLoaded(String code);
}
