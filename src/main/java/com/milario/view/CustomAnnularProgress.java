/*
 * Draws a progress ring as two coloured arcs over a wider background ring, with the total count
 * and a label centred inside. setCounts turns the two counts into integer angles and schedules a
 * redraw. onLayout records the size and rebuilds the paints and rectangles. onDraw reads all of
 * this state, so it depends on a layout pass having created the paints and rects first.
 */
package com.milario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.milario.application.MyApplication;
import com.alronor.app.alronor.R;

import app.familytree.util.BitmapScaler;

public class CustomAnnularProgress extends View {
    /**
     * Paints the arc whose sweep is proportional to completedCount. The arc in remainColor covers
     * the rest of the circle.
     */
    private final int doneColor;
    private final int remainColor;
    private final int backgroundColor;
    private final Context context;
    private int width;
    private int height;
    private Paint remainPaint, donePaint, textPaint, backgroundPaint;
    private RectF arcRect, backgroundRect;
    /**
     * Only their sum is shown as the centre number, and their ratio sets the arc angles. Negative
     * values are not checked.
     */
    private int completedCount, pendingCount;
    /**
     * Angles are in whole degrees, with 0 at three o'clock and positive angles running clockwise
     * on an Android canvas.
     */
    private int remainStartAngle, doneStartAngle;
    private int remainSweep, doneSweep;
    private String totalMemberLabel;

    public CustomAnnularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        doneColor = ContextCompat.getColor(context, R.color.colorLogRed);
        remainColor = ContextCompat.getColor(context, R.color.colorGregorian);
        backgroundColor = ContextCompat.getColor(context, R.color.bg_color);
    }

    /**
     * Runs on every layout pass, so the paints are recreated each time. The background stroke is
     * 10dp against 6dp for the arcs, so it shows around them.
     */
    private void initPaints() {
        // 初始化画笔
        remainPaint = new Paint();
        remainPaint.setColor(remainColor);
        remainPaint.setStyle(Paint.Style.STROKE);
        remainPaint.setStrokeWidth(BitmapScaler.dp2px(context,6));
        remainPaint.setAntiAlias(true);

        donePaint = new Paint();
        donePaint.setColor(doneColor);
        donePaint.setStyle(Paint.Style.STROKE);
        donePaint.setStrokeWidth(BitmapScaler.dp2px(context,6));
        donePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context,R.color.text_gray));
        textPaint.setTextSize(getResources().getDimension(R.dimen.infoText14));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(BitmapScaler.dp2px(context,10));
        backgroundPaint.setAntiAlias(true);
        // Read from the application singleton rather than this view's context. The label is drawn
        // under the number.
        totalMemberLabel= MyApplication.getInstance().getString( R.string.total_member);
    }

    /**
     * Insets are raw pixels, not dp, and depend on width and height, so this must run after
     * onLayout sets them. Example: a width of 200 gives arcRect 20..180 and backgroundRect
     * 18..182.
     */
    private void initRects() {
        // 设置弧形绘制区域
        arcRect = new RectF();
        arcRect.left = 20;
        arcRect.top = 20;
        arcRect.right = width - 20;
        arcRect.bottom = height - 20;
        backgroundRect = new RectF();
        backgroundRect.left = 18;
        backgroundRect.top = 18;
        backgroundRect.right = width - 18;
        backgroundRect.bottom = height - 18;
    }

    public void setCounts(int completedCount, int pendingCount) {
        this.completedCount = completedCount;
        this.pendingCount = pendingCount;

        // When both counts are 0 this is skipped, which avoids dividing by zero. Both sweeps are
        // set to 0 instead, so only the background ring is drawn.
        if (completedCount != 0 || pendingCount != 0) {
            // Integer math, truncated. Example: completed 3, pending 1 gives remainAngle 270,
            // doneStartAngle -135, doneSweep 270, remainStartAngle 135, remainSweep 90. 360 *
            // completedCount overflows int once completedCount passes 5,965,232.
            int remainAngle = 360 * completedCount / (completedCount + pendingCount);
            // Halving centres the done arc on 0 degrees, and the remain arc starts where it ends.
            // Division truncates toward zero: a remainAngle of 135 gives doneStartAngle -67,
            // doneSweep 134, remainStartAngle 67 and remainSweep 226, which still adds up to 360.
            doneStartAngle = -remainAngle / 2;
            doneSweep = Math.abs(doneStartAngle * 2);
            remainStartAngle = 0 - doneStartAngle;
            remainSweep = 360 - doneSweep;
        } else {
            doneSweep = 0;
            remainSweep = 0;
        }
        // postInvalidate may be called off the UI thread. It only queues onDraw and does not draw
        // immediately.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景圆环
        canvas.drawArc(backgroundRect, 0, 360, false, backgroundPaint);
        // 绘制已完成圆弧
        canvas.drawArc(arcRect, (float) doneStartAngle, (float) doneSweep, false, donePaint);
        // 绘制剩余圆弧
        canvas.drawArc(arcRect, remainStartAngle, remainSweep, false, remainPaint);
        // 绘制文本
        canvas.drawText(Integer.toString(completedCount + pendingCount), (float) width / 2, (float) width / 2, textPaint);
        // Both baselines use width as the vertical coordinate, so centring assumes a square view.
        // The count sits at the centre and the label 16dp lower, since (width + 32dp) / 2 = width
        // / 2 + 16dp.
        canvas.drawText(totalMemberLabel, (float) width / 2, ((float) width + BitmapScaler.dp2px(context,32)) / 2, textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Paints and rects are rebuilt on every layout, even when changed is false, because the
        // rects depend on the current size.
        super.onLayout(changed, left, top, right, bottom);
        // The size is taken from the layout bounds relative to the parent.
        width = right - left;
        height = bottom - top;
        // 初始化画笔
        initPaints();
        // 初始化矩形
        initRects();
    }
}
