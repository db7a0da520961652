package com.common.widght.shapeloading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading mark: a shape that hops up and down and turns from circle to square to triangle, with
 * its shadow under it. startLoading shows it and starts after the given delay; stopLoading hides it.
 */
public class LoadingView extends View {

    private static final int[] COLORS = {0xFFFF6347, 0xFF3F8CFF, 0xFF4CAF50};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    private float fraction;
    private int shape;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoading(long delay) {
        setVisibility(VISIBLE);
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(500);
        animator.setStartDelay(Math.max(0, delay));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            if (value < fraction && value < 0.05F && fraction >= 0.05F) {
                shape = (shape + 1) % 3;
            }
            fraction = value;
            invalidate();
        });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h) / 4F;
        float cx = w / 2F;
        float bottom = h - size / 2F;
        float cy = bottom - size - (h - 2.5F * size) * fraction;
        paint.setColor(Color.LTGRAY);
        float shadow = size * (1F - fraction * 0.5F);
        canvas.drawOval(cx - shadow / 2F, bottom - size / 6F, cx + shadow / 2F, bottom + size / 6F, paint);
        paint.setColor(COLORS[shape]);
        switch (shape) {
            case 0:
                canvas.drawCircle(cx, cy, size / 2F, paint);
                break;
            case 1:
                canvas.drawRect(cx - size / 2F, cy - size / 2F, cx + size / 2F, cy + size / 2F, paint);
                break;
            default:
                path.reset();
                path.moveTo(cx, cy - size / 2F);
                path.lineTo(cx + size / 2F, cy + size / 2F);
                path.lineTo(cx - size / 2F, cy + size / 2F);
                path.close();
                canvas.drawPath(path, paint);
                break;
        }
    }
}
