/*
 * Callback that receives a loading progress value as an int.
 */
package app.listener;

public interface ProgressListener {
    void onProgress(int progress);
}
