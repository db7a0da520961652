package com.common.widght.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.common.widght.pullrefresh.PullRefreshHandler;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;

/**
 * Header of a PullRefreshLayout. The layout reports the pull distance through onPull (positive
 * when pulled down) and the release through onRelease; a release past getSpanHeight() starts a
 * refresh and calls the OnRefreshListener. stopRefresh() ends it and lets the layout close.
 */
public abstract class BaseHeaderView extends RelativeLayout implements PullRefreshHandler {

    public static final int NONE = 0;
    public static final int PULLING = 1;
    public static final int LOOSENT_O_REFRESH = 2;
    public static final int REFRESHING = 3;
    public static final int REFRESH_CLONE = 4;

    /** Moves with the content: the header sits above it and is pulled into view. */
    public static final int LAYOUT_NORMAL = 0x00;
    /** Stays over the content and draws the pull itself. */
    public static final int LAYOUT_OVERLAY = 0x10;

    private int state = NONE;
    private PullRefreshLayout pullRefreshLayout;
    private OnRefreshListener onRefreshListener;

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Pull distance past which a release starts the refresh; the layout holds the header open at it. */
    public abstract float getSpanHeight();

    public int getLayoutType() {
        return LAYOUT_NORMAL;
    }

    protected abstract void onStateChanged(int state);

    @Override
    public boolean onPull(float offsetY) {
        if (state == REFRESHING || state == REFRESH_CLONE) {
            return false;
        }
        int newState = offsetY <= 0 ? NONE : (offsetY >= getSpanHeight() ? LOOSENT_O_REFRESH : PULLING);
        if (newState != state) {
            setState(newState);
            return true;
        }
        return false;
    }

    /** Returns true when the release starts (or keeps) a refresh, so the layout holds the header open. */
    @Override
    public boolean onRelease(float offsetY) {
        if (state == REFRESHING) {
            return true;
        }
        if (state == LOOSENT_O_REFRESH) {
            setState(REFRESHING);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
            return true;
        }
        if (state != REFRESH_CLONE) {
            setState(NONE);
        }
        return false;
    }

    @Override
    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            onStateChanged(state);
        }
    }

    public int getState() {
        return state;
    }

    @Override
    public void setPullRefreshLayout(PullRefreshLayout pullRefreshLayout) {
        this.pullRefreshLayout = pullRefreshLayout;
    }

    public PullRefreshLayout getPullRefreshLayout() {
        return pullRefreshLayout;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    /** Starts a refresh without a pull: the header opens and the listener is called. */
    public void startRefresh() {
        if (state == REFRESHING) {
            return;
        }
        setState(REFRESHING);
        if (pullRefreshLayout != null) {
            pullRefreshLayout.openHeader();
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** Ends the refresh: "done" is shown, then the header closes. */
    public void stopRefresh() {
        if (state != REFRESHING) {
            if (state != NONE && pullRefreshLayout == null) {
                setState(NONE);
            }
            return;
        }
        setState(REFRESH_CLONE);
        if (pullRefreshLayout != null) {
            pullRefreshLayout.closeHeaderOrFooter();
        } else {
            setState(NONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView baseHeaderView);
    }
}
