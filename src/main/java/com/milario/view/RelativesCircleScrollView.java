/*
 * ScrollView that forwards every scroll position change to one optional listener, after the
 * framework's own handling.
 */
package com.milario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 将滑动变化回调给监听者的ScrollView
 */
public class RelativesCircleScrollView extends ScrollView {

    /**
     * Holds at most one listener; setting a new one replaces the old, and null stops forwarding.
     */
    private ScrollViewListener scrollListener = null;

    public RelativesCircleScrollView(Context context) {
        super(context);
    }

    public RelativesCircleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes this view, then the new horizontal and vertical offsets, then the old ones.
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged2(RelativesCircleScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
