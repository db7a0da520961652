/*
 * Fills one rectangle with the view_mask color. setBounds sets its edges, and draw paints it on
 * every call.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.alronor.app.alronor.R;

public class ViewMask {
    private final Paint paint;
    private float top;
    private float left;
    private float bottom;
    private float right;

    public ViewMask(Context context) {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.view_mask));
    }

    public void draw(Canvas canvas) {
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Arguments come as left, right, top, bottom, unlike Canvas.drawRect's left, top, right,
     * bottom order.
     */
    public void setBounds(float left, float right, float top, float bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
