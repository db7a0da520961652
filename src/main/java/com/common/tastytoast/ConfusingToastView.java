package com.common.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The confusing toast's icon: a ring with a question mark.
 */
public class ConfusingToastView extends ToastIconView {

    public ConfusingToastView(Context context) {
        this(context, null);
    }

    public ConfusingToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawMark(Canvas canvas, float s, float f) {
        canvas.drawArc(s * 0.38F, s * 0.25F, s * 0.62F, s * 0.49F, 180, 270 * f, false, paint);
        canvas.drawLine(s / 2, s * 0.49F, s / 2, s * 0.6F, paint);
        canvas.drawPoint(s / 2, s * 0.72F, paint);
    }
}
