package com.common.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The error toast's icon: a ring with a cross.
 */
public class ErrorToastView extends ToastIconView {

    public ErrorToastView(Context context) {
        this(context, null);
    }

    public ErrorToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawMark(Canvas canvas, float s, float f) {
        float d = s * 0.17F * f;
        canvas.drawLine(s / 2 - d, s / 2 - d, s / 2 + d, s / 2 + d, paint);
        canvas.drawLine(s / 2 + d, s / 2 - d, s / 2 - d, s / 2 + d, paint);
    }
}
