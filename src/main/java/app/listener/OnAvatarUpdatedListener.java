package app.listener;

/**
 * Told when the user's avatar has been changed, with the server's answer (the new avatar link).
 */
public interface OnAvatarUpdatedListener {
    void onAvatarUpdated(String url);
}
