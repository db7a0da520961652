/*
 * Draws an arc that grows from the top of a circle, with a dot at its moving end, animated over 30
 * steps. Each onDraw turns currentStep into progress through a decelerating curve, draws the arc
 * and the dot, and posts animationTask 20 ms later. The task advances currentStep by one and
 * invalidates until the step reaches 30. setWinDrawLose sets how far the arc reaches and restarts
 * the animation from step 0.
 */
package com.common.widght.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ScoreBoardView extends View {
    private final int totalCount = 100;
    private int color;
    private Context context;
    DecelerateInterpolator interpolator;
    private int animationSteps = 30;
    private int currentStep = 0;
    private Handler handler;
    private Paint paint;
    private int winDrawLoseState;

    /**
     * At step 30 the task no longer invalidates, so the cycle of onDraw posting and the task
     * redrawing comes to an end.
     */
    Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            if (currentStep < animationSteps) {
                currentStep += 1;
                invalidate();
            }
        }
    };

    public ScoreBoardView(Context context) {
        super(context);
        this.interpolator = new DecelerateInterpolator();
        this.handler = new Handler();
        this.paint = new Paint();
        this.context = context;
        initDefaults();
    }


    private void initDefaults() {
        this.color = Color.rgb(255, 255, 255);
        this.winDrawLoseState = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The default DecelerateInterpolator gives 1 - (1 - t)^2, so step 15 of 30 (t = 0.5)
        // yields progress 0.75.
        float progress = this.interpolator.getInterpolation(1.0F * this.currentStep / this.animationSteps);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(5.0F);
        this.paint.setAlpha(255);
        float centerY = height / 2.0F;
        // Keeping 10 px inside the half-height keeps the 5 px stroke and the 8 px dot inside the
        // view vertically.
        float radius = centerY - 10.0F;
        float[] centersX = new float[3];
        float centerX = width / 2.0F;
        float centerGap = 1.0F * height / 5.0F * 3.0F / 2.0F;
        centersX[0] = centerX - centerGap;
        centersX[1] = centerX;
        centersX[2] = (centerX + centerGap);
        float[] sweep = new float[1];
        // The first part is int arithmetic evaluated left to right: state 50 gives 50 * -360 =
        // -18000, then / 100 = -180, then times progress. The division truncates, so state 1 gives
        // -3 rather than -3.6. A negative sweep draws the arc counter-clockwise.
        sweep[0] = (this.winDrawLoseState * -360 / 100 * progress);

        this.paint.setColor(this.color);
        RectF arcRect = new RectF(centersX[1] - radius, centerY - radius, radius + centersX[1], centerY + radius);
        // In Canvas angles 0 points right and positive angles run clockwise, so 270 is the top of
        // the circle.
        canvas.drawArc(arcRect, 270.0F, sweep[0], false, this.paint);
        this.paint.setStyle(Paint.Style.FILL);

        // Places the dot at the arc's end. Sweep -90 gives sin = -1 and cos = 0, which puts the
        // dot one radius left of centre at centerY, exactly where an arc from the top turning 90
        // degrees counter-clockwise ends.
        canvas.drawCircle(centersX[1] + (float) Math.sin(sweep[0] * Math.PI / 180.0D) * radius, centerY - radius * (float) Math.cos(sweep[0] * Math.PI / 180.0D), 8.0F, this.paint);
        this.handler.postDelayed(this.animationTask, 20L);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setScore(int score) {
        invalidate();
    }

    public void setWinDrawLose(int winDrawLoseState) {
        this.winDrawLoseState = winDrawLoseState;
        // Resetting the step replays the arc from empty.
        this.currentStep = 0;
        invalidate();
    }

    public ScoreBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.interpolator = new DecelerateInterpolator();
        this.handler = new Handler();
        this.paint = new Paint();
        this.context = context;
        initDefaults();
    }

    public ScoreBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.interpolator = new DecelerateInterpolator();
        this.handler = new Handler();
        this.paint = new Paint();
        this.context = context;
        initDefaults();
    }
}
