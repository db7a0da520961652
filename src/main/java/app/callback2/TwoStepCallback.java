package app.callback2;

/**
 * Start and finish hooks; the start hook is named onStart5, not onStart.
 */
public interface TwoStepCallback {
    void onStart5();
    void onFinish();
}
