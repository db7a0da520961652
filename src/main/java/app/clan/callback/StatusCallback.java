package app.clan.callback;

/**
 * These are bare signals with no data, and implementers must define all four.
 */
public interface StatusCallback {
    void onError();
    void onEmpty();
    void onRetry();
    void onDelete();
}
