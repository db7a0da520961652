package app.clan.callback;

/**
 * These are the four outcomes of a blacklist add or remove, with no data, and implementers must
 * define all four.
 */
public interface StatusChangeCallback {
    void onBlacklistAddFailed();
    void onBlacklistRemoved();
    void onBlacklistAdded();
    void onBlacklistRemoveFailed();
}
