package app.callback2;

/**
 * Success and failure hooks take no arguments; failure is onFinish.
 */
public interface ViewCallback {
    void onAlbumSettingsUpdated();
    void onFinish();
}
