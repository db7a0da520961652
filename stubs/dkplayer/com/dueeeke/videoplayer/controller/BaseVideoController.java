// Stand-in for the dueeeke video player's (DKVideoPlayer 2.x) controller base (library not served):
// a view laid over the video that is told the player's state.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseVideoController extends FrameLayout {

    protected int currentPlayState;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One of the IjkVideoView.STATE_* values. */
    public void setPlayState(int playState) {
        currentPlayState = playState;
    }
}
