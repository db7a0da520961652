/*
 * Draws a circular progress indicator. It paints a filled disc, then a pie wedge starting at the
 * top that covers the progress percentage. A smaller disc in the ring colour is laid over the
 * wedge so only an outer band stays visible. On top go an optional bitmap and a centred "N%"
 * label. The chained setters change colours, sizes and scale without redrawing. setValue stores
 * the progress, requests a redraw and notifies the listener, and onDraw recomputes all geometry
 * from the current view size each time.
 */
package com.common.widght.progressbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {
    private int radius;
    private int viewWidth;
    private int viewHeight;
    private int textSize;
    private int fillColor;
    private int ringColor;
    /**
     * This field initializer runs after the View super constructor, so getResources is already
     * available to dpToPx.
     */
    private int ringWidth = dpToPx(1);
    private int progressColor;
    private int textColor;
    private int startAngle;
    private Paint ringPaint;
    private Paint arcPaint;
    private Paint fillPaint;
    private Paint textPaint;
    RectF arcRect = new RectF();
    private Rect textRect = new Rect();
    private Bitmap bitmap;
    private float radiusScale;
    private int progress = 0;
    /**
     * Fraction of the circle's bounding square trimmed from each side before the bitmap is drawn;
     * 0.15 leaves a box 70% of the diameter.
     */
    float bitmapScale = 0.15f;

    public CircleProgress(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        fillPaint = new Paint();
        arcPaint = new Paint();
        ringPaint = new Paint();
        textPaint = new Paint();
        // dpToPx(0) is 0, so the label has no size until setTextSize is called.
        textSize = dpToPx(0);
        fillColor = Color.parseColor("#ffffff");
        this.progressColor = Color.parseColor("#57aafe");
        this.radiusScale = 0.8f;
        this.ringColor = Color.parseColor("#CCCCCC");
        textColor = progressColor;
        // Canvas angles run clockwise from the 3 o'clock direction, so 270 starts the wedge at 12
        // o'clock.
        startAngle = 270;
    }

    public int dpToPx(int dp) {
        float scale = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, density 2.75 and
        // 1 dp give 3.25, which becomes 3.
        return (int) (dp * scale + 0.5);
    }

    /**
     * None of the setters invalidate the view, so their changes appear only on the next draw, for
     * example after setValue.
     */
    public CircleProgress setRingColor(int ringColor) {
        this.ringColor = ringColor;
        return this;
    }

    public CircleProgress setRadiusScale(float radiusScale) {
        this.radiusScale = radiusScale;
        return this;
    }

    public CircleProgress setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleProgress setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
        return this;
    }

    public CircleProgress setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        return this;
    }


    public CircleProgress setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public CircleProgress setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The radius uses the smaller side; a 200x300 view with scale 0.8 gives 200 * 0.8 / 2 =
        // 80.
        radius = (int) ((viewHeight > viewWidth ? viewWidth : viewHeight) * radiusScale / 2.0f);
        fillPaint.setAntiAlias(true);
        arcPaint.setAntiAlias(true);
        ringPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, fillPaint);
        // This is the square of side 2 * radius centred in the view; with the numbers above it is
        // left 20, top 70, right 180, bottom 230.
        arcRect.set((viewWidth - radius * 2) / 2.0f, (viewHeight - radius * 2) / 2.0f, (viewWidth - radius * 2) / 2.0f + radius * 2, (viewHeight - radius * 2) / 2.0f + radius * 2);
        arcPaint.setColor(progressColor);
        // The sweep is progress * 3.6 degrees, so 25 gives 90; useCenter true draws a pie wedge
        // rather than an open arc.
        canvas.drawArc(arcRect, startAngle, progress * 3.6f, true, arcPaint);
        ringPaint.setColor(ringColor);
        // ringPaint keeps Paint's default FILL style, so this disc covers the wedge except for an
        // outer band ringWidth pixels wide, and that band is what shows the progress.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius - ringWidth, ringPaint);
        if(bitmap != null){
            int padding = (int) (arcRect.width() * bitmapScale);
            int bottomPadding = (int) (arcRect.height() * bitmapScale);
            // arcRect is shrunk in place, which is safe only because it is reset earlier on every
            // draw; a 160-pixel square gives padding 24 and a 112-pixel box.
            arcRect.set(arcRect.left + padding, arcRect.top + bottomPadding, arcRect.right - padding, arcRect.bottom - bottomPadding);
            canvas.drawBitmap(bitmap, null, arcRect, null);
        }
        String numText = progress + "%";
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(numText, 0, numText.length(), textRect);
        int textWidth = textRect.width();
        int textHeight = textRect.height();
        // The text bounds height mostly lies above the baseline, so placing the baseline at
        // (height + textHeight) / 2 roughly centres the label vertically.
        canvas.drawText(numText, (viewWidth - textWidth) / 2, ((viewHeight) + textHeight) / 2, textPaint);
        super.onDraw(canvas);
    }

    private OnProgressListener listener;

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void setValue(int value) {
        // Only values above 100 are rejected, and they cause neither a redraw nor a callback.
        if(value > 100)
            return;
        progress = value;
        invalidate();
        // The listener runs synchronously with the accepted value, right after the redraw has been
        // requested.
        if(listener != null){
            listener.onProgress(value);
        }
    }

    public interface OnProgressListener{
        void onProgress(int value);
    }
}
