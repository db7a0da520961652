// Stand-in for the dueeeke video player's (DKVideoPlayer 2.x) playback listener (library not served).
package com.dueeeke.videoplayer.listener;

public interface VideoListener {

    void onPrepared();

    /** Playback reached the end. */
    void onComplete();

    void onInfo(int what, int extra);

    void onError();
}
