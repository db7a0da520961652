/*
 * Callbacks to show, hide, resize to a width and height, and reset a view.
 */
package com.dueeeke.videoplayer.callback;

public interface VideoEventListener {

    void show();

    void hide();

    void updateLayout(int width, int height);

    void reset();

}
