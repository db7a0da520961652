package com.common.tastytoast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The animated icon at the side of a tasty toast: a white ring drawn round, then the type's mark.
 */
abstract class ToastIconView extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0..1: how much of the ring and mark is drawn. */
    protected float progress = 1F;
    private ValueAnimator animator;

    ToastIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void startAnim() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = Math.min(getWidth(), getHeight());
        float pad = paint.getStrokeWidth() * 2;
        canvas.drawArc(pad, pad, s - pad, s - pad, -90, 360 * Math.min(1F, progress * 2), false, paint);
        if (progress > 0.5F) {
            drawMark(canvas, s, (progress - 0.5F) * 2);
        }
    }

    /** Draws the type's mark inside the ring; fraction 0..1 of it. */
    protected abstract void drawMark(Canvas canvas, float size, float fraction);
}
