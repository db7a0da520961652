package app.clan.callback;

/**
 * These are four lifecycle-style signals with no data, and implementers must define all four.
 */
public interface StatusChangeCallback {
    void onStarted();
    void onResumed();
    void onPaused();
    void onStopped();
}
