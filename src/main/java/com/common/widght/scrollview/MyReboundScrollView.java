/*
 * A ScrollView whose first child can be pulled down at the top or up at the bottom and snaps back
 * on release, with a solid colour painted behind it. dispatchTouchEvent notes on DOWN whether the
 * view sits at an edge. During moves it offsets the child by half the finger travel from the
 * bounds that onLayout last saved, and on UP it animates the child back. The pull direction picks
 * the colour that onDraw fills the viewport with. Every event still reaches ScrollView's own
 * handling.
 */
package com.common.widght.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;

public class MyReboundScrollView extends ScrollView {
    private View contentView;
    private float startY;
    /**
     * Child bounds from the last layout pass; each move offsets from these, not from the child's
     * current position, so offsets never accumulate.
     */
    private Rect originalRect = new Rect();
    private boolean topEdgeHit = false;
    private boolean bottomEdgeHit = false;
    private boolean hasPulled = false;

    private ReboundScrollListener scrollListener = null;

    /**
     * 判断是否滚动到顶部
     * 滚动条的Y轴完全加载完毕(值为0)或者当前Layout高度已经低于其视图时
     */
    private boolean isAtTop() {
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * 判断是否滚动到底部
     */
    private boolean isAtBottom() {
        // For example, with content 1500 px and view 1000 px this is true once scrollY reaches
        // 500, and it is true at any scroll when the content is shorter than the view.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    /**
     * Fill colour for the area a pull exposes. A downward pull picks red_packet and an upward one
     * colorWhite; a zero offset keeps the last choice.
     */
    private int currentColor = ChatShareHelper.getInstance().getColor(R.color.red_packet);

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (contentView == null) {
            // Without a child there is nothing to pull, so events go straight to ScrollView.
            return super.dispatchTouchEvent(e);
        }
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的Y轴信息
                topEdgeHit = isAtTop();
                bottomEdgeHit = isAtBottom();
                startY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (hasPulled) {
                    // The child is relaid at the saved bounds just after the 100 ms animation
                    // starts, so its real bounds are restored at once and the animation only draws
                    // the slide back.
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                    anim.setDuration(100);
                    contentView.startAnimation(anim);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    // 初始化标志位
                    topEdgeHit = false;
                    bottomEdgeHit = false;
                    hasPulled = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (topEdgeHit || bottomEdgeHit) {
                    // 移动偏移量
                    final int offset = (int) (e.getY() - startY);

                    // 以下判断手势的方向
                    if (offset > 0) {
                        currentColor = ChatShareHelper.getInstance().getColor(R.color.red_packet);
                    } else if (offset < 0) {
                        currentColor = ChatShareHelper.getInstance().getColor(R.color.colorWhite);
                    }

                    // When both flags are set because the content is shorter than the view, the
                    // third case accepts any offset, zero included. With only one flag set, a pull
                    // away from that edge leaves the child in place.
                    boolean doScroll = false;
                    if (topEdgeHit && offset > 0) {
                        // 情况1: 手势向下, ScrollView滚动到了顶部
                        doScroll = true;
                    } else if (bottomEdgeHit && offset < 0) {
                        // 情况2: 手势向上, ScrollView滚动到了底部
                        doScroll = true;
                    } else if (bottomEdgeHit && topEdgeHit) {
                        // 情况3: ScrollView原本就没填充整个屏幕
                        doScroll = true;
                    }
                    if (doScroll) {
                        // 移动布局
                        contentView.layout(originalRect.left,
                                originalRect.top + (int) (offset * 0.5f), originalRect.right,
                                originalRect.bottom + (int) (offset * 0.5f));
                        hasPulled = true;
                    }
                } else {
                    // The gesture did not start at an edge, so each move rechecks the edges and
                    // moves startY with the finger. Once scrolling reaches an edge, the pull is
                    // measured from that point rather than from the DOWN position.
                    topEdgeHit = isAtTop();
                    bottomEdgeHit = isAtBottom();
                    startY = e.getY();
                }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // This runs after super.onDraw but before the children are drawn, so the fill sits behind
        // the child and shows only where a pull has opened a gap.
        Paint paint = new Paint();

        // All three gradient stops are the same colour, so the shader paints one solid colour.
        Shader shader = new LinearGradient(0, 0, 0, height,
                new int[]{currentColor, currentColor, currentColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        // The rectangle is shifted by the scroll offsets so that it covers exactly the visible
        // viewport.
        canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + width, getScrollY() + height, paint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null)
            return;

        // Saved after every layout pass of this view, giving the resting position that drags are
        // measured from and returned to.
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public MyReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyReboundScrollView(Context context) {
        super(context);
    }

    public void setScrollListener(ReboundScrollListener l) {
        scrollListener = l;
    }

    public static interface ReboundScrollListener {
        void onScrollChanged(MyReboundScrollView v, int l, int t, int oldl, int oldt);
    }
}
