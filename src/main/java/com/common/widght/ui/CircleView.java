/*
 * Draws a filled half-disc in the red_packet color. The oval is twice the view's height and is
 * centred on the top edge, and only its lower half, from 0 to 180 degrees, is painted. The result
 * is a bowl shape spanning the full width.
 */
package com.common.widght.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alronor.app.alronor.R;

public class CircleView extends View {
    Context context;
    Paint paint;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.red_packet));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(8f);

        RectF oval3 = new RectF();

        oval3.left = 0;
        oval3.right = getWidth();
        // Placing the top above the view puts the oval's centre on the top edge, so its lower half
        // exactly fills the view's height.
        oval3.top = -getHeight();
        oval3.bottom = getHeight();

        canvas.drawArc(oval3, 0, 180, true, paint);
    }
}
