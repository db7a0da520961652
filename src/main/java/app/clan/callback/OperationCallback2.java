package app.clan.callback;

/**
 * All four methods are abstract, so implementers must define each one, even if only as a no-op.
 */
public interface OperationCallback2 {
    void onSaveSuccess();
    void onSaveFailed();
    void onRefresh();
    void onFinish();
}
