/*
 * Layout that turns vertical finger movement into swipe callbacks. The down event stores the start
 * y, and each later move event compares the current y with it against a fixed threshold.
 */
package com.milario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.milario.util.LogUtil;

public class SlideLinearLayout extends LinearLayout {
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; it is not reset on move, so a held
     * drag past the threshold fires the callback again on every further move event.
     */
    float touchDownY;

    public interface SlideListener {

        void onSwipeDown();

        void onSwipeUp();
    }

    /**
     * Optional; without one, movements are only logged.
     */
    private SlideListener slideListener;

    public SlideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Pixel threshold, checked on every move event. Down at y=300 and move to y=240 gives 60 >
        // 50, so onSwipeDown fires. Move to y=360 gives -60 < -50, so onSwipeUp fires. A
        // difference within 50 either way fires neither.
        float diff = 50f;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                LogUtil.log("clickYDown:" + touchDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.log("clickYMove:" + event.getY());
                if (touchDownY - event.getY() > diff) {
                    LogUtil.log("往下滑");
                    if (slideListener != null) {
                        slideListener.onSwipeDown();
                    }

                } else if (touchDownY - event.getY() < -diff) {
                    LogUtil.log("往上滑");
                    if (slideListener != null) {
                        slideListener.onSwipeUp();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every action, including down, keeps this view receiving the move
        // events of a gesture whose down it got.
        return true;
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }
}
