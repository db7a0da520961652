/*
 * Playback commands a player exposes, plus a query for whether it is playing.
 */
package com.dueeeke.videoplayer.callback;

public interface MediaControl {

    void pause();

    void stop();

    boolean isPlaying();

    void release();

    void start();
}
