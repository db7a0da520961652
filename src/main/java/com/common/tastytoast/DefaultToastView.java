package com.common.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The default toast's icon: a ring with a dot.
 */
public class DefaultToastView extends ToastIconView {

    public DefaultToastView(Context context) {
        this(context, null);
    }

    public DefaultToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawMark(Canvas canvas, float s, float f) {
        canvas.drawCircle(s / 2, s / 2, s * 0.06F * f, paint);
    }
}
