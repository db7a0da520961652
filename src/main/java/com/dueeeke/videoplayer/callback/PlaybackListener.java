/*
 * Callbacks a player sends to report preparation, progress, completion, buffering percentage,
 * video size changes and release.
 */
package com.dueeeke.videoplayer.callback;

public interface PlaybackListener {

    public void onPrepared();

    public void onProgressChanged(int duration, int position);

    public void onCompletion();

    public void onBufferingUpdate(int percent);

    public void onSizeChanged(int width, int height);

    public void onRelease();
}
