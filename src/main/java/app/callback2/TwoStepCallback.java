package app.callback2;

/**
 * Success and failure hooks; success is onFinish.
 */
public interface TwoStepCallback {
    void onAlbumCreateFailed();
    void onFinish();
}
