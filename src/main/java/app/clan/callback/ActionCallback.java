package app.clan.callback;

/**
 * Confirm, revoke, contrast and blacklist each report success and failure through separate
 * methods.
 */
public interface ActionCallback {
    void onBlacklisted();
    void onContrastLoaded(String message);
    void onBlacklistFailed();
    void onConfirmFailed();
    void onConfirmed();
    void onRevokeFailed();
    void onContrastFailed();
    void onRevoked();
}
