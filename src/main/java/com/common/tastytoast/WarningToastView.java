package com.common.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The warning toast's icon: a ring with an exclamation mark; the toast springs its scale.
 */
public class WarningToastView extends ToastIconView {

    public WarningToastView(Context context) {
        this(context, null);
    }

    public WarningToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawMark(Canvas canvas, float s, float f) {
        canvas.drawLine(s / 2, s * 0.28F, s / 2, s * 0.28F + s * 0.3F * f, paint);
        canvas.drawPoint(s / 2, s * 0.72F, paint);
    }
}
