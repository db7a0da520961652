package app.callback2;

/**
 * SMS code request result; onFailure is this callback's name for onFail.
 */
public interface CodeVerifyCallback extends SuccessWithFailCallback {
    void onFailure();

    @Override
    default void onFail() {
        onFailure();
    }
}
