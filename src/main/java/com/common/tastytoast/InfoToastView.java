package com.common.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The info toast's icon: a ring with an "i".
 */
public class InfoToastView extends ToastIconView {

    public InfoToastView(Context context) {
        this(context, null);
    }

    public InfoToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawMark(Canvas canvas, float s, float f) {
        canvas.drawPoint(s / 2, s * 0.32F, paint);
        canvas.drawLine(s / 2, s * 0.45F, s / 2, s * 0.45F + s * 0.25F * f, paint);
    }
}
