package com.syvevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop frame drawn over the picture being cropped: the view is dimmed except a centred square
 * (the clip area) with a white border. After each draw the OnDrawListenerComplete, if set, is told,
 * so the caller can place the picture to the clip area.
 */
public class ClipView extends View {

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDrawListenerComplete listener;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dimPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The clip square's side: the view's width less a margin on each side. */
    public int getClipWidth() {
        return Math.min(getWidth() - 2 * sideMargin(), getHeight());
    }

    public int getClipHeight() {
        return getClipWidth();
    }

    public int getClipLeftMargin() {
        return (getWidth() - getClipWidth()) / 2;
    }

    public int getClipTopMargin() {
        return (getHeight() - getClipHeight()) / 2;
    }

    /** Height of the bar above this view in its parent (its top offset). */
    public int getCustomTopBarHeight() {
        return getTop();
    }

    private int sideMargin() {
        return (int) (20 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getClipLeftMargin();
        int top = getClipTopMargin();
        int right = left + getClipWidth();
        int bottom = top + getClipHeight();
        canvas.drawRect(0, 0, getWidth(), top, dimPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, top, left, bottom, dimPaint);
        canvas.drawRect(right, top, getWidth(), bottom, dimPaint);
        canvas.drawRect(left, top, right, bottom, borderPaint);
        if (listener != null) {
            listener.onDrawCompelete();
        }
    }

    public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
        this.listener = listener;
    }

    public void removeOnDrawCompleteListener() {
        this.listener = null;
    }

    public interface OnDrawListenerComplete {
        void onDrawCompelete();
    }
}
