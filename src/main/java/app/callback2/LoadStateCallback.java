package app.callback2;

/**
 * Hook names carry suffixes, onFinish2 and onStart3, with finish declared first.
 */
public interface LoadStateCallback {
    void onFinish2();
    void onStart3();
}
