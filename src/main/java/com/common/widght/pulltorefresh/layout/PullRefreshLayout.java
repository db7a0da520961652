package com.common.widght.pulltorefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;

/**
 * Holds one content view (a list, RecyclerView or scroll view) with an optional BaseHeaderView and
 * BaseFooterView among its children. Pulling down at the top of the content pulls the header,
 * pulling up at the bottom pulls the footer; the views decide on release whether to refresh/load.
 */
public class PullRefreshLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5F;
    private static final int ANIM_DURATION = 250;
    private static final int DONE_DELAY = 400;

    private BaseHeaderView headerView;
    private BaseFooterView footerView;
    private View contentView;

    /** Positive: header pulled down; negative: footer pulled up. */
    private float offsetY = 0;
    private float downY;
    private float lastY;
    private boolean dragging;
    private int pullTarget; // 1 header, -1 footer
    private final int touchSlop;
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findChildren();
    }

    private void findChildren() {
        headerView = null;
        footerView = null;
        contentView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseHeaderView) {
                headerView = (BaseHeaderView) child;
                headerView.setPullRefreshLayout(this);
            } else if (child instanceof BaseFooterView) {
                footerView = (BaseFooterView) child;
                footerView.setPullRefreshLayout(this);
            } else if (contentView == null) {
                contentView = child;
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // the content first, header and footer over it
        int contentIndex = contentView == null ? -1 : indexOfChild(contentView);
        if (contentIndex < 0) {
            return drawingPosition;
        }
        if (drawingPosition == 0) {
            return contentIndex;
        }
        return drawingPosition <= contentIndex ? drawingPosition - 1 : drawingPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setChildrenDrawingOrderEnabled(true);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == contentView) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = child.getMeasuredWidth();
                contentHeight = child.getMeasuredHeight();
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? contentWidth : width;
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? contentHeight : height;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null && contentView.getVisibility() != GONE) {
            contentView.layout(0, 0, width, height);
        }
        if (headerView != null && headerView.getVisibility() != GONE) {
            int hh = headerView.getMeasuredHeight();
            if (headerView.getLayoutType() == BaseHeaderView.LAYOUT_OVERLAY) {
                headerView.layout(0, 0, width, hh);
            } else {
                headerView.layout(0, -hh, width, 0);
            }
        }
        if (footerView != null && footerView.getVisibility() != GONE) {
            int fh = footerView.getMeasuredHeight();
            if (footerView.getLayoutType() == BaseFooterView.LAYOUT_OVERLAY) {
                footerView.layout(0, height - fh, width, height);
            } else {
                footerView.layout(0, height, width, height + fh);
            }
        }
        // the views place their own parts for the current pull (none at rest)
        moveTo(offsetY);
    }

    private boolean canContentScrollUp() {
        return contentView != null && contentView.canScrollVertically(-1);
    }

    private boolean canContentScrollDown() {
        return contentView != null && contentView.canScrollVertically(1);
    }

    private boolean headerUsable() {
        return headerView != null && headerView.getVisibility() == VISIBLE && !headerView.isRefreshing()
                && (footerView == null || !footerView.isLoading());
    }

    private boolean footerUsable() {
        return footerView != null && footerView.getVisibility() == VISIBLE && !footerView.isLoading()
                && (headerView == null || !headerView.isRefreshing());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || (animator != null && animator.isRunning())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && headerUsable() && !canContentScrollUp()) {
                        pullTarget = 1;
                        dragging = true;
                    } else if (dy < 0 && footerUsable() && !canContentScrollDown()) {
                        pullTarget = -1;
                        dragging = true;
                    }
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && headerUsable() && !canContentScrollUp()) {
                        pullTarget = 1;
                        dragging = true;
                    } else if (dy < -touchSlop && footerUsable() && !canContentScrollDown()) {
                        pullTarget = -1;
                        dragging = true;
                    }
                    lastY = ev.getY();
                    return true;
                }
                float delta = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                float next = offsetY + delta;
                if (pullTarget == 1) {
                    next = Math.max(0, next);
                } else {
                    next = Math.min(0, next);
                }
                moveTo(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (offsetY > 0 && headerView != null) {
            if (headerView.onRelease(offsetY)) {
                animateTo(headerView.getSpanHeight(), null);
            } else {
                animateTo(0, null);
            }
        } else if (offsetY < 0 && footerView != null) {
            if (footerView.onRelease(offsetY)) {
                animateTo(-footerView.getSpanHeight(), null);
            } else {
                animateTo(0, null);
            }
        }
    }

    private void moveTo(float offset) {
        offsetY = offset;
        if (offset >= 0 && headerView != null) {
            headerView.onPull(offset);
        }
        if (offset <= 0 && footerView != null) {
            footerView.onPull(offset);
        }
        applyOffset();
    }

    private void applyOffset() {
        float contentOffset = 0;
        if (offsetY > 0 && headerView != null && headerView.getLayoutType() != BaseHeaderView.LAYOUT_OVERLAY) {
            contentOffset = offsetY;
        }
        if (offsetY < 0 && footerView != null && footerView.getLayoutType() != BaseFooterView.LAYOUT_OVERLAY) {
            contentOffset = offsetY;
        }
        if (contentView != null) {
            contentView.setTranslationY(contentOffset);
        }
        if (headerView != null && headerView.getLayoutType() != BaseHeaderView.LAYOUT_OVERLAY) {
            headerView.setTranslationY(Math.max(0, offsetY));
        }
        if (footerView != null && footerView.getLayoutType() != BaseFooterView.LAYOUT_OVERLAY) {
            footerView.setTranslationY(Math.min(0, offsetY));
        }
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offsetY, target);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    /** Opens the header to its span height (refresh started from code). */
    public void openHeader() {
        if (headerView != null) {
            animateTo(headerView.getSpanHeight(), null);
        }
    }

    /** Called by the header/footer when the refresh or load ends: shows "done" briefly, then closes. */
    public void closeHeaderOrFooter() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Runnable reset = new Runnable() {
                    @Override
                    public void run() {
                        if (headerView != null) {
                            headerView.setState(BaseHeaderView.NONE);
                        }
                        if (footerView != null) {
                            footerView.setState(BaseFooterView.NONE);
                        }
                    }
                };
                if (dragging) {
                    // the user holds the pull; reset now and let release() move it
                    reset.run();
                } else {
                    animateTo(0, reset);
                }
            }
        }, DONE_DELAY);
    }
}
