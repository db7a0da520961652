/*
 * A ScrollView that lets its single child be dragged past its top or bottom scroll edge, then
 * animates it back on release. dispatchTouchEvent watches every event and, once a move is clearly
 * vertical, hands the events to handleTouch. handleTouch saves the child's resting bounds on the
 * first edge drag and shifts the child by half the finger delta. On lift, animateBack restores and
 * clears the saved bounds and the touch state is reset. Every event also goes on to normal
 * ScrollView handling.
 */
package com.common.widght.scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
    private View contentView;
    private boolean isDragging = false;
    private boolean isVerticalScroll = false;
    private float lastTouchY;
    /**
     * Child bounds from before the drag; an empty rect means nothing is displaced, which hasMoved
     * relies on.
     */
    private Rect originalRect = new Rect();
    private float prevX = 0.0F;
    private float prevY = 0.0F;
    private float currentX = 0.0F;
    private float currentY = 0.0F;
    private float deltaX = 0.0F;
    private float deltaY = 0.0F;

    private ScrollListener scrollListener = null;

    private void resetTouchState() {
        prevX = 0;
        prevY = 0;
        deltaX = 0;
        deltaY = 0;
        isVerticalScroll = false;
    }

    public void animateBack() {
        // Needs contentView, which is set from the first child on inflate. The child is relaid at
        // the saved bounds right after the animation starts, so its real position is already
        // restored while the 200 ms animation draws the slide back.
        TranslateAnimation contentAnim = new TranslateAnimation(0.0F, 0.0F, contentView.getTop(), originalRect.top);
        contentAnim.setDuration(200L);
        contentView.startAnimation(contentAnim);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Clearing the rect makes hasMoved false until the next edge drag captures bounds again.
        originalRect.setEmpty();
    }

    public void handleTouch(MotionEvent ev) {
        float moveY = 0.0F;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveY = this.lastTouchY - ev.getY();
                // the first move only records the touch position
                int dragY = 0;
                if (this.isDragging) {
                    dragY = (int) moveY;
                }
                this.lastTouchY = ev.getY();
                if (isAtEdge()) {
                    // Captured once per drag, before the first shift, so animateBack returns the
                    // child to where it rested, not to some midway position.
                    if (this.originalRect.isEmpty()) {
                        this.originalRect.set(this.contentView.getLeft(), this.contentView.getTop(), this.contentView.getRight(), this.contentView.getBottom());
                    }

                    // The child shifts by half the finger delta: moving the finger 40 px down
                    // gives moveY = -40 and lowers the child by 20 px.
                    this.contentView.layout(this.contentView.getLeft(), this.contentView.getTop() - dragY / 2, this.contentView.getRight(), this.contentView.getBottom() - dragY / 2);
                }

                this.isDragging = true;
                break;
            case MotionEvent.ACTION_UP:
                if (hasMoved()) {
                    animateBack();
                }
                // Every lift ends the drag, so the next one's first move only records its position.
                isDragging = false;
                resetTouchState();
                break;
        }
    }

    public boolean hasMoved() {
        return !originalRect.isEmpty();
    }

    public boolean isAtEdge() {
        // maxScrollY is the largest scroll offset. When the content is shorter than the view,
        // maxScrollY is negative and only scrollY 0 counts as an edge.
        int maxScrollY = this.contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return (scrollY == 0) || (scrollY == maxScrollY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        currentY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            deltaX = currentX - prevX;
            deltaY = currentY - prevY;
            // A move counts as vertical once its y change beats both its x change and 12 px: dx 3
            // with dy 15 qualifies, dy 10 does not. Deltas are taken from the previous event,
            // since prev is updated on every event, DOWN included.
            if (Math.abs(deltaX) < Math.abs(deltaY)) {
                if (Math.abs(deltaY) > 12) {
                    isVerticalScroll = true;
                }
            }
        }
        prevX = currentX;
        prevY = currentY;

        // Once set, the flag stays set until ACTION_UP in handleTouch resets it, so later moves in
        // any direction keep dragging the child.
        if (isVerticalScroll) {
            if (this.contentView != null) {
                handleTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only the first child is tracked; without a child, contentView stays null and
            // dispatchTouchEvent never calls handleTouch.
            this.contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes each scroll change on to the listener unchanged, if one is set.
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setScrollListener(ScrollListener l) {
        scrollListener = l;
    }

    public static interface ScrollListener {
        void onScrollChanged(BounceScrollView v, int l, int t, int oldl, int oldt);
    }
}
