/*
 * Floating button the user can drag inside its parent and that, after a drag, bounces to the
 * parent's left or right edge. Touch positions use raw screen coordinates. ACTION_DOWN caches the
 * parent's size and window top. Each ACTION_MOVE shifts the view by the finger's delta since the
 * previous event and clamps it inside the parent. ACTION_UP picks an edge from the last finger x.
 * A touch that never crosses the drag threshold falls through to normal View handling, so click
 * listeners still fire.
 */
package com.common.widght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

@SuppressLint("ClickableViewAccessibility")
public class AttachButton extends View {

    private final String logTag;
    private boolean dragging = false;
    private float downX, downY;
    private float startX, startY;
    /**
     * Cached on each ACTION_DOWN that finds a parent; until then they stay 0.
     */
    private int parentWidth = 0, parentHeight = 0, parentTop= 0;
    /**
     * snapEnabled gates both the edge animation and the release alpha; touchEnabled gates all of
     * the drag handling.
     */
    private boolean snapEnabled = true;
    private boolean touchEnabled = true;

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        logTag = "AttachButton";
        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, final AttributeSet attrs) {
    }

    // Dispatch normally, but always report the event as consumed.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            float xMove = event.getRawX();
            float yMove = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    startX = xMove;
                    startY = yMove;
                    downX = xMove;
                    downY = yMove;

                    ViewGroup parent = (ViewGroup) getParent();
                    // When dispatchTouchEvent, the views that do not have inited
                    // mean themselves have not been attached to the window, so the
                    // following parameters would be illegal.

                    if (parent != null) {
                        int[] location = new int[2];
                        parent.getLocationInWindow(location);
                        parentHeight = parent.getMeasuredHeight();
                        parentWidth = parent.getMeasuredWidth();
                        parentTop = location[1];
                    }
                    // Alpha 200 of 255 marks the pressed state; mutate keeps the change off any
                    // drawable state shared with other views.
                    getBackground().mutate().setAlpha(200);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move whose raw point leaves the band from x 0 to parentWidth or the
                    // parent's vertical span in the window is dropped without moving the view or
                    // updating downX and downY.
                    if (xMove < 0 || xMove > parentWidth
                            || yMove < parentTop || yMove > parentTop + parentHeight) {
                        break;
                    }
                    // Deltas are measured from the previous accepted event, not from the press, so
                    // the view follows the finger step by step.
                    float xDis = xMove - downX;
                    float yDis = yMove - downY;
                    if (!dragging) {
                        // A move of 2 px or more from the down position starts a drag. The flag
                        // then stays set until the next ACTION_DOWN.
                        float xTotal = xMove - startX;
                        float yTotal = yMove - startY;
                        // For example, a move of (1, 1) from the press gives about 1.41 and
                        // remains a tap, while (2, 0) gives exactly 2 and starts a drag.
                        if (Math.sqrt(xTotal * xTotal + yTotal * yTotal) < 2) {
                            dragging = false;
                        } else {
                            dragging = true;
                        }
                    }
                    float xLast = getX();
                    float yLast = getY();
                    float xPos = xLast + xDis;
                    float yPos = yLast + yDis;
                    // For example, parent width 1080 and view width 120 give maxX 960; a view at x
                    // 950 moved 30 px right would land at 980 and is clamped to 960.
                    float maxX = parentWidth - getWidth();
                    float maxY = parentHeight - getHeight();
                    if (xPos < 0) {
                        xPos = 0;
                    } else if (xPos > maxX) {
                        xPos = maxX;
                    }

                    if (yPos < 0) {
                        yPos = 0;
                    } else if (yPos > maxY) {
                        yPos = maxY;
                    }
                    setX(xPos);
                    setY(yPos);
                    downX = xMove;
                    downY = yMove;
                    break;
                case MotionEvent.ACTION_UP:
                    if (snapEnabled) {
                        if (dragging) {
                            // parentWidth / 2 is integer division, so 1080 gives 540: a release at
                            // raw x 540 or less snaps to x 0, anything further right to 960 for a
                            // 120 px wide view.
                            if (downX <= parentWidth / 2) {
                                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(0).start();
                            } else {
                                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(parentWidth - getWidth()).start();
                            }
                        }
                        // Alpha drops to 100 only when snapping is enabled; otherwise it stays at
                        // the pressed 200.
                        getBackground().mutate().setAlpha(100);
                    }
                    break;
                default:
                    break;
            }
        }
        // While dragging is set, including the drag's own ACTION_UP, the event is consumed so no
        // click fires; otherwise View's handling runs and performs clicks on a tap release.
        return dragging ? dragging : super.onTouchEvent(event);
    }
}
