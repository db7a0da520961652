package app.family.callback;

/**
 * Told when a tree changed elsewhere, with the ClanActionHandler action that the listener should run.
 */
public interface TreeCallback {
    void onChanged(String action);
}
