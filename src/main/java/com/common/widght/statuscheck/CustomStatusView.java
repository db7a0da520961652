package com.common.widght.statuscheck;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A status mark: a turning arc while loading, then a circle with a tick (success) or a cross
 * (failure).
 */
public class CustomStatusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private LoadStatus status = LoadStatus.Loading;
    private int progressRadius = 100;
    private float startAngle = -90;
    private ValueAnimator animator;

    public CustomStatusView(Context context) {
        this(context, null);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density / 2);
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Radius of the mark in pixels. */
    public void setProgressRadius(int radius) {
        progressRadius = radius;
        requestLayout();
        invalidate();
    }

    public LoadStatus getStatus() {
        return status;
    }

    public void startLoading() {
        showLoading();
    }

    public void showLoading() {
        status = LoadStatus.Loading;
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0F, 360F);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                startAngle = (Float) animation.getAnimatedValue() - 90;
                invalidate();
            });
            animator.start();
        }
        invalidate();
    }

    public void showSuccess() {
        stopAnimation();
        status = LoadStatus.LoadSuccess;
        invalidate();
    }

    public void showFailure() {
        stopAnimation();
        status = LoadStatus.LoadFailure;
        invalidate();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = progressRadius * 2 + (int) paint.getStrokeWidth() * 2;
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2F;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2F;
        float r = Math.min(progressRadius, Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2F - paint.getStrokeWidth());
        rect.set(cx - r, cy - r, cx + r, cy + r);
        switch (status) {
            case Loading:
                canvas.drawArc(rect, startAngle, 270, false, paint);
                break;
            case LoadSuccess:
                canvas.drawArc(rect, 0, 360, false, paint);
                canvas.drawLine(cx - r / 2, cy, cx - r / 8, cy + r / 3, paint);
                canvas.drawLine(cx - r / 8, cy + r / 3, cx + r / 2, cy - r / 3, paint);
                break;
            default:
                canvas.drawArc(rect, 0, 360, false, paint);
                canvas.drawLine(cx - r / 3, cy - r / 3, cx + r / 3, cy + r / 3, paint);
                canvas.drawLine(cx + r / 3, cy - r / 3, cx - r / 3, cy + r / 3, paint);
                break;
        }
    }
}
