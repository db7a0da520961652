/*
 * Draws a grey ring sized to the view and, while a count is pending, a number and a blue arc whose
 * sweep follows the progress value. All sizes derive from the radius by scaling against a
 * 180-pixel reference, computed on the first draw once the view has real dimensions. The number
 * shown is current minus completedCycles, and setProgress(100) increments completedCycles.
 * startAnimation sets a flag that the next onDraw consumes through resetAnimation, enabling the
 * progress display if a count is pending; drawProgressText then asks for a redraw every 20 ms
 * until current equals completedCycles.
 */
package com.draneto.mycenter.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PictureUploadButton extends View {
    private float centerX;
    private float centerY;
    private float radius;
    private float textOffset;
    private float textSize;
    private float outerStrokeWidth;
    private float progressStrokeWidth;

    private Paint textPaint;
    private Paint progressPaint;
    private Paint outerPaint;

    private float progress;
    private Path path;
    private RectF arcBounds;
    float innerWidth;
    float innerHeight;
    private int current;
    private static final int accentColor=Color.rgb(46,164,242);

    /**
     * Only exactly 100.0f counts, and each such call, repeats included, increments
     * completedCycles.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (progress==100.0f)
        completedCycles++;
    }

    private boolean needsLayout;

    private boolean animating;
    private boolean showProgress;
    private int elapsedTicks;
    private int completedCycles;


    public PictureUploadButton(Context context) {
        this(context,null);
    }

    public PictureUploadButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PictureUploadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These values are replaced by layoutCircle; the constructor's call runs while width and
        // height are still 0, which is why needsLayout makes onDraw run it again.
        centerX=550.0f;
        centerY=550.0f;
        radius=180.0f;
        textOffset=67.5f;
        textSize=100.0f;
        outerStrokeWidth=20.0f;
        progressStrokeWidth=10.0f;
        needsLayout =true;
        animating=false;
        showProgress=false;
        elapsedTicks=0;
        progress=0.0f;
        current=0;
        completedCycles=0;

        layoutCircle();

    }

    /**
     * Scales a size given for a 180-pixel radius: with radius 90, 100 becomes 50.
     */
    private float scaleByRadius(float v){
       v=radius*v/180.0f;
        return v;
    }
    private void layoutCircle(){
        // A 400x600 view gives min 400, inset 200 * 10 / 180 = 11.11 and radius 200 - 11.11 -
        // 11.11 - 6 = 171.78.
        int min=getHeight() > getWidth() ? getWidth() : getHeight();
        float inset= (min / 2) * 10.0f/180.0f;
        radius=min/2-inset-inset-6.0f;
        centerX=getPaddingLeft()+getWidth()/2;
        centerY=getPaddingTop()+getHeight()/2;
        textOffset=scaleByRadius(67.5f);
        textSize=scaleByRadius(100.0f);
        outerStrokeWidth=scaleByRadius(20.0f);
        progressStrokeWidth=scaleByRadius(10.0f);
        innerWidth=radius*3/4;
        innerHeight=radius*3/4;
        path=new Path();
        arcBounds=new RectF();
        arcBounds.left=centerX-radius;
        arcBounds.top=centerY-radius;
        arcBounds.right=centerX+radius;
        arcBounds.bottom=centerY+radius;

        initPaints();
    }


    private void drawProgressText(Canvas canvas){
        // The text runs along a horizontal segment textSize wide, centered on centerX and half of
        // textOffset below the center.
        float textLeft=centerX-textSize/2.0f;
        float textRight=centerX+textSize/2.0f;
        float textY=centerY+textOffset/2.0f;
        path.moveTo(textLeft,textY);
        path.lineTo(textRight,textY);
        int toDraw=current-completedCycles;
        canvas.drawTextOnPath(""+toDraw,path,0.0f,0.0f,textPaint);
        elapsedTicks+=20;
        float sweep=(progress/100)*360f;
        // The arc starts at the top (270 degrees) and the negative sweep draws it
        // counter-clockwise; progress 25 gives a 90 degree arc.
        canvas.drawArc(arcBounds,270.0f,0.0f-sweep,false,progressPaint);
        // Schedules the next frame in 20 ms; the loop ends when onDraw turns showProgress off.
        this.postInvalidateDelayed(20);
    }

    private int measureSize(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding ;
        if (isWidth) {
            padding= getPaddingLeft() + getPaddingRight();
        } else {
            padding= getPaddingTop() + getPaddingBottom();
        }

        // EXACTLY uses the given size; otherwise padding plus the suggested minimum is used, and
        // under AT_MOST the width takes the larger of that and the spec size while the height
        // takes the smaller.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;

        } else {
            if (isWidth) {
                result = padding+getSuggestedMinimumWidth();

            } else {
                result = padding+getSuggestedMinimumHeight();
            }

            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }

        return result;
    }
    /**
     * Clears the start flag and turns progress display on only while current differs from
     * completedCycles.
     */
    public void resetAnimation(){
        animating = false;
        showProgress=current != completedCycles;


    }

    protected void initPaints() {

        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(outerStrokeWidth);
        outerPaint.setColor(0xffdcdcdc);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setColor(accentColor);

        textPaint =new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(2);
        textPaint.setColor(accentColor);
        textPaint.setTextSize(textSize);

    }

    public void startAnimation(){
        animating = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout runs once on the first draw, when dimensions are known; needsLayout is set only
        // in the constructor, so later size changes do not recompute it.
        if (needsLayout){
            layoutCircle();
            needsLayout=false;
        }
        canvas.drawCircle(centerX, centerY, radius, outerPaint);
        if (animating) {
            resetAnimation();
        }
        // Progress stays on only while a count is pending, which also ends the 20 ms redraw loop.
        showProgress = showProgress && current != completedCycles;
        if (showProgress){
            drawProgressText(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec, true);
        int height = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    /**
     * No invalidate here; the new value shows on the next draw.
     */
    public void setCurrent(int current){
        this.current=current;
    }
}
