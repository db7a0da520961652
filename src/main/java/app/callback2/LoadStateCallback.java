package app.callback2;

/**
 * Success and failure hooks of an album update, with success declared first.
 */
public interface LoadStateCallback {
    void onAlbumUpdated();
    void onAlbumUpdateFailed();
}
