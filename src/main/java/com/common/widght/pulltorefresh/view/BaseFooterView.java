package com.common.widght.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.common.widght.pullrefresh.PullRefreshHandler;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;

/**
 * Footer of a PullRefreshLayout. The layout reports the pull distance through onPull (negative
 * when pulled up) and the release through onRelease; a release past getSpanHeight() starts a
 * load and calls the OnLoadListener. stopLoad() ends it and lets the layout close.
 */
public abstract class BaseFooterView extends RelativeLayout implements PullRefreshHandler {

    public static final int NONE = 0;
    public static final int PULLING = 1;
    public static final int LOOSENT_O_LOAD = 2;
    public static final int LOADING = 3;
    public static final int LOAD_CLONE = 4;

    /** Moves with the content: the footer sits below it and is pulled into view. */
    public static final int LAYOUT_NORMAL = 0x00;
    /** Stays over the bottom of the content and draws the pull itself. */
    public static final int LAYOUT_OVERLAY = 0x10;

    private int state = NONE;
    private PullRefreshLayout pullRefreshLayout;
    private OnLoadListener onLoadListener;

    public BaseFooterView(Context context) {
        this(context, null);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Pull distance past which a release starts the load; the layout holds the footer open at it. */
    public abstract float getSpanHeight();

    public int getLayoutType() {
        return LAYOUT_NORMAL;
    }

    protected abstract void onStateChanged(int state);

    @Override
    public boolean onPull(float offsetY) {
        if (state == LOADING || state == LOAD_CLONE) {
            return false;
        }
        float distance = -offsetY;
        int newState = distance <= 0 ? NONE : (distance >= getSpanHeight() ? LOOSENT_O_LOAD : PULLING);
        if (newState != state) {
            setState(newState);
            return true;
        }
        return false;
    }

    /** Returns true when the release starts (or keeps) a load, so the layout holds the footer open. */
    @Override
    public boolean onRelease(float offsetY) {
        if (state == LOADING) {
            return true;
        }
        if (state == LOOSENT_O_LOAD) {
            setState(LOADING);
            if (onLoadListener != null) {
                onLoadListener.onLoad(this);
            }
            return true;
        }
        if (state != LOAD_CLONE) {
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

    public boolean isLoading() {
        return state == LOADING;
    }

    /** Ends the load: "done" is shown, then the footer closes. */
    public void stopLoad() {
        if (state != LOADING) {
            if (state != NONE && pullRefreshLayout == null) {
                setState(NONE);
            }
            return;
        }
        setState(LOAD_CLONE);
        if (pullRefreshLayout != null) {
            pullRefreshLayout.closeHeaderOrFooter();
        } else {
            setState(NONE);
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public interface OnLoadListener {
        void onLoad(BaseFooterView baseFooterView);
    }
}
