package app.clan.callback;

/**
 * Add, update and delete each report success and failure through separate methods.
 */
public interface ActionCallback {
    void onCancel();
    void onMessage(String message);
    void onAddSuccess();
    void onAddFailed();
    void onUpdateSuccess();
    void onUpdateFailed();
    void onDeleteSuccess();
    void onDeleteFailed();
}
