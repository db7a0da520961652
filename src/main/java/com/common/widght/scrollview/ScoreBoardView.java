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

/**
 * Draws an arc from 12 o'clock sweeping winDrawLoseState hundredths of a turn counter-clockwise,
 * with a dot at its end.
 */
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

    Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            if (currentStep < animationSteps) {
                currentStep += 1;
                invalidate();
            }
        }
    };

    public ScoreBoardView(Context paramContext) {
        super(paramContext);
        this.interpolator = new DecelerateInterpolator();
        // Handler() binds to the constructing thread's Looper, and animationTask runs there.
        this.handler = new Handler();
        this.paint = new Paint();
        this.context = paramContext;
        initDefaults();
    }


    private void initDefaults() {
        this.color = Color.rgb(255, 255, 255);
        this.winDrawLoseState = 0;
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        float f1 = getWidth();
        float f2 = getHeight();
        // Eased progress from 0 to 1, reaching 1 after 30 steps.
        float f3 = this.interpolator.getInterpolation(1.0F * this.currentStep / this.animationSteps);
        this.paint.setAntiAlias(true);
        // Style is set every frame because the previous draw left the shared paint on FILL.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(5.0F);
        this.paint.setAlpha(255);
        float f4 = f2 / 2.0F;
        // The 10 px margin keeps the 8 px dot and the 5 px stroke inside the view.
        float f5 = f4 - 10.0F;
        float[] arrayOfFloat1 = new float[3];
        float f6 = f1 / 2.0F;
        float f7 = 1.0F * f2 / 5.0F * 3.0F / 2.0F;
        arrayOfFloat1[0] = f6 - f7;
        arrayOfFloat1[1] = f6;
        arrayOfFloat1[2] = (f6 + f7);
        float[] arrayOfFloat2 = new float[1];
        // Integer division happens before the float multiply: state 33 gives 33 * -360 / 100 =
        // -118, not -118.8. A negative sweep draws counter-clockwise.
        arrayOfFloat2[0] = (this.winDrawLoseState * -360 / 100 * f3);

        this.paint.setColor(this.color);
        RectF localRectF = new RectF(arrayOfFloat1[1] - f5, f4 - f5, f5 + arrayOfFloat1[1], f4 + f5);
        paramCanvas.drawArc(localRectF, 270.0F, arrayOfFloat2[0], false, this.paint);
        this.paint.setStyle(Paint.Style.FILL);

        // The dot sits on the arc's end: at sweep -90 it is at (cx - r, cy), the 9 o'clock point.
        paramCanvas.drawCircle(arrayOfFloat1[1] + (float) Math.sin(arrayOfFloat2[0] * 3.141592653589793D / 180.0D) * f5, f4 - f5 * (float) Math.cos(arrayOfFloat2[0] * 3.141592653589793D / 180.0D), 8.0F, this.paint);
        // Every draw reposts the task 20 ms later, so the sweep takes roughly 30 × 20 = 600 ms.
        // After step 30 the task stops invalidating.
        this.handler.postDelayed(this.animationTask, 20L);
    }

    public void setColor(int paramInt) {
        this.color = paramInt;
        invalidate();
    }

    public void setScore(int paramInt) {
        invalidate();
    }

    public void setWinDrawLose(int paramInt) {
        this.winDrawLoseState = paramInt;
        // Resetting the step restarts the sweep from zero.
        this.currentStep = 0;
        invalidate();
    }

    public ScoreBoardView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.interpolator = new DecelerateInterpolator();
        this.handler = new Handler();
        this.paint = new Paint();
        this.context = paramContext;
        initDefaults();
    }

    public ScoreBoardView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.interpolator = new DecelerateInterpolator();
        this.handler = new Handler();
        this.paint = new Paint();
        this.context = paramContext;
        initDefaults();
    }
}
