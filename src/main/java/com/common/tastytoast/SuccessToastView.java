package com.common.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The success toast's icon: a ring with a tick.
 */
public class SuccessToastView extends ToastIconView {

    public SuccessToastView(Context context) {
        this(context, null);
    }

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawMark(Canvas canvas, float s, float f) {
        canvas.drawLine(s * 0.3F, s * 0.5F, s * 0.3F + s * 0.15F * Math.min(1F, f * 2), s * 0.5F + s * 0.15F * Math.min(1F, f * 2), paint);
        if (f > 0.5F) {
            float g = (f - 0.5F) * 2;
            canvas.drawLine(s * 0.45F, s * 0.65F, s * 0.45F + s * 0.27F * g, s * 0.65F - s * 0.3F * g, paint);
        }
    }
}
