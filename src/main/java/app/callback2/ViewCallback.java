package app.callback2;

/**
 * Start and finish hooks take no arguments; the start hook is named onStart4.
 */
public interface ViewCallback {
    void onStart4();
    void onFinish();
}
