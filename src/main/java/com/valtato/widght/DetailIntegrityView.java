/*
 * Draws a horizontal progress bar: a full-width background line, a green line up to the current
 * percentage, and the percentage as text. setData parses a percent string and onLayout caches the
 * width. Both trigger a redraw only when the other has already supplied its part, so data set
 * before layout shows after the first layout.
 */
package com.valtato.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.milario.util.RegexUtil;
import com.alronor.app.alronor.R;

import app.familytree.util.BitmapScaler;

public class DetailIntegrityView extends View {
    private int backgroundColor;
    private int progressColor;
    private Paint linePaint;
    private Paint textPaint;
    private float progressPercent = 0;
    private float textSize;
    private float strokeWidth;
    /**
     * Lets setData skip invalidate until a width is known.
     */
    private boolean laidOut = false;
    private int viewWidth;

    public DetailIntegrityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundColor = ContextCompat.getColor(context, R.color.bg_color);
        progressColor = ContextCompat.getColor(context, R.color.progress_green);
        linePaint = new Paint();
        strokeWidth = BitmapScaler.dpToPx(context, 4);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.bg_line));
        textSize = context.getResources().getDimension(R.dimen.infoText14);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
    }

    /**
     * Gives the end x of the progress line. For example, a 400 px width at 25 gives 400 * 25 / 100
     * = 100.
     */
    private float getLineLeft() {
        return viewWidth * progressPercent / 100f;
    }

    /**
     * Sums the ceiling of each character's width to get the label's width. The label starts at the
     * progress point but is moved left so it never runs past the right edge. For example, width
     * 400, percent 95 and a 40 px label give 380, and 380 + 40 > 400, so the label starts at 360.
     */
    private float getTextLeft() {
        // This must build the same string onDraw draws. A float prints with a decimal, so 25 shows
        // as "25.0%".
        String percentage = progressPercent + "%";
        int textLength = percentage.length();
        float[] widths = new float[textLength];
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.getTextWidths(percentage, widths);
        // 获取字符串像素宽度
        int textWidth = 0;
        for (int i = 0; i < textLength; ++i) {
            textWidth += (int) (Math.ceil(widths[i]));
        }
        float result = viewWidth * progressPercent / 100f;
        if ((result + textWidth) > viewWidth) {
            result = viewWidth - textWidth;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(backgroundColor);
        // Both lines sit at y = strokeWidth / 2 and start that far in, so the rounded caps stay
        // inside the view.
        canvas.drawLine(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, strokeWidth / 2, linePaint);
        linePaint.setColor(progressColor);
        canvas.drawLine(strokeWidth / 2, strokeWidth / 2, getLineLeft(), strokeWidth / 2, linePaint);
        // The baseline at 1.3 times the text size places the label below the line.
        canvas.drawText(progressPercent + "%", getTextLeft(), textSize * 1.3f, textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        laidOut = true;
        // A zero percent skips the redraw here, since nothing has been set by then.
        if (progressPercent != 0) {
            invalidate();
        }
    }

    public void setData(String percentStr) {
        if (percentStr == null || percentStr.length() <= 0)
            return;
        // Every "%" is removed, so both "45%" and "45" are accepted. Input that is not a decimal
        // is ignored and the previous value is kept.
        percentStr = percentStr.replace("%", "");
        if (RegexUtil.isDecimal(percentStr)) {
            progressPercent = Float.parseFloat(percentStr);
            if (laidOut) {
                invalidate();
            }
        }
    }
}
