/*
 * Draws a line chart with five labelled horizontal grid lines, seven day labels along the bottom
 * and three polylines of seven points each. The constructor fills 21 random values once, keyed 1
 * to 21. onLayout converts them to pixel y positions for the current size, and onDraw draws the
 * grid, the labels and then the lines from those positions. Keys 1 to 7 use the yellow paint, 8 to
 * 14 the paint in grayColor, and 15 to 21 the red one. The data stays the same across redraws and
 * changes only with a new instance.
 */
package com.milario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alronor.app.alronor.R;

import java.util.Random;

public class CustomBrokenLine extends View {
    private final Context context;
    // 黄色线，绿色线，红色线，背景线的颜色
    private int yellowColor;
    private int grayColor;
    private int redColor;
    private int gridColor;
    // 宽度，高度
    private int viewWidth, viewHeight;
    // y轴标签
    private final SparseArray<String> yLabels = new SparseArray<>();
    // 行高，列宽
    private float rowHeight, columnWidth;
    private Paint labelPaint;
    private Paint gridPaint;
    private Paint yellowLinePaint;
    private Paint redLinePaint;
    private Paint greenLinePaint;
    // 随机生成的数据
    private final SparseIntArray randomValues = new SparseIntArray();
    // y轴各点的高度
    private final SparseIntArray pointYs = new SparseIntArray();


    public CustomBrokenLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
        initColors();
        initPaints();
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private void initData() {
        // Labels run downward, so row 1 shows the highest value and row 5 shows 0, matching the
        // mapping in onLayout.
        yLabels.put(1, "200");
        yLabels.put(2, "150");
        yLabels.put(3, "100");
        yLabels.put(4, "50");
        yLabels.put(5, "0");

        Random random = new Random();
        for (int i = 1; i <= 7*3; i++) {
            int value = random.nextInt(200);
            randomValues.put(i, value);
        }
    }

    // 初始化颜色
    private void initColors() {
        yellowColor = ContextCompat.getColor(context,R.color.colorLogYellow);
        grayColor = ContextCompat.getColor(context,R.color.colorGregorian);
        redColor = ContextCompat.getColor(context,R.color.colorLogRed);
        gridColor = ContextCompat.getColor(context,R.color.bg_color);
    }

    // 初始化画笔
    private void initPaints() {
        // 标签画笔
        labelPaint = new Paint();
        labelPaint.setColor(Color.rgb(144, 144, 144));
        labelPaint.setStrokeWidth(dpToPx(1));
        labelPaint.setTextSize(getResources().getDimension(R.dimen.infoText16));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // 画栅格线
        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(2);
        gridPaint.setAntiAlias(true);
        // 黄色线
        yellowLinePaint = new Paint();
        yellowLinePaint.setColor(yellowColor);
        yellowLinePaint.setStrokeWidth(dpToPx(2));
        yellowLinePaint.setAntiAlias(true);
        // 红色线
        redLinePaint = new Paint();
        redLinePaint.setColor(redColor);
        redLinePaint.setStrokeWidth(dpToPx(2));
        redLinePaint.setAntiAlias(true);
        // 绿色线
        greenLinePaint = new Paint();
        greenLinePaint.setColor(grayColor);
        greenLinePaint.setStrokeWidth(dpToPx(2));
        greenLinePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawYAxis(canvas);
        drawDayLabels(canvas);
        drawBrokenLines(canvas);
    }

    // 背景栅格线和Y轴刻度
    private void drawYAxis(Canvas canvas) {
        for (int i = 1; i <= 5; i++) {
            String label = yLabels.get(i);
            // The label is centred at x = 15dp with its baseline on the grid line. The line starts
            // at twice the 16-size text dimension, which leaves room for the label.
            canvas.drawText(label, dpToPx(15), i * rowHeight, labelPaint);
            canvas.drawLine(getResources().getDimension(R.dimen.infoText16) * 2, i * rowHeight, viewWidth - dpToPx(10), i * rowHeight, gridPaint);
        }
    }

    // X轴坐标
    private void drawDayLabels(Canvas canvas) {
        for (int i = 1; i <= 7; i++) {
            // The text is the numbers 7 to 13 followed by a fixed suffix character, placed under
            // columns 1 to 7 with the baseline 70dp above the bottom.
            canvas.drawText((i + 6) + "日", i * columnWidth, viewHeight - dpToPx(70), labelPaint);
        }
    }

    // 绘制折线
    private void drawBrokenLines(Canvas canvas) {
        // Six segments join the seven points. Stopping at i < 7 keeps pointYs.get(i + 1) within
        // keys 1 to 7.
        for (int i = 1; i < 7; i++) {
            if (randomValues != null) {
                canvas.drawLine(i * columnWidth, pointYs.get(i), (i + 1) * columnWidth, pointYs.get(i + 1), yellowLinePaint);
            }
        }

        // This series uses the gray colour and joins points 8 to 14, again from column 1. It
        // shares no point with the yellow series.
        for (int i = 8; i < 14; i++) {
            if (randomValues != null) {
                canvas.drawLine((i - 7) * columnWidth, pointYs.get(i), (i - 6) * columnWidth, pointYs.get(i + 1), greenLinePaint);
            }
        }

        // The red series joins points 15 to 21 at columns 1 to 7.
        for (int i = 15; i < 21; i++) {
            if (randomValues != null) {
                canvas.drawLine((i - 14) * columnWidth, pointYs.get(i), (i - 13) * columnWidth, pointYs.get(i + 1), redLinePaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;
        // The height, minus 30dp, is split into seven rows, and only rows 1 to 5 carry grid lines.
        // Points sit at columns 1 to 7, so the last one lies at width - 40dp.
        rowHeight = (viewHeight - dpToPx(30)) / 7f;
        columnWidth = (viewWidth - dpToPx(40)) / 7f;
        // 将数值 0 到 200 映射到 rowHeight 与 5 * rowHeight 之间的纵坐标
        for (int i = 1; i <= 7*3; i++) {
            float percentage = 200-randomValues.get(i); // 200 - 数值
            // With rowHeight 100, value 50 gives 100 + 150 * 2 = 400, which is row 4 (label "50").
            // Value 0 gives 500, which is row 5 (label "0"). The cast to int truncates.
            int pointY=(int) (rowHeight + (percentage * (4 * rowHeight / 200))  );
            pointYs.put(i, pointY);
        }
    }
}
