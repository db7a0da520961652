package com.draneto.mywallet.gesturelock.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势解锁控件。点按行从左到右、从上到下编号 0~8，
 * 手指划过的点依次连接，抬起时通过 PatternChangedListener 回调结果。
 */
public class PatternLockerView extends View {

    private static final int COUNT = 3;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private final float[] centerX = new float[COUNT * COUNT];
    private final float[] centerY = new float[COUNT * COUNT];
    private float radius;

    private final List<Integer> hitList = new ArrayList<>();
    private float touchX;
    private float touchY;
    private boolean drawing;
    private boolean errorState;
    private boolean enableTouch = true;

    private PatternChangedListener listener;

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_HIT = Color.parseColor("#2E9AFE");
    private static final int COLOR_ERROR = Color.parseColor("#F24646");

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        normalPaint.setColor(COLOR_NORMAL);
        hitPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternChangedListener(PatternChangedListener listener) {
        this.listener = listener;
    }

    /** 是否允许绘制 */
    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    /** 以错误（红色）或正常颜色显示当前图案 */
    public void setErrorState(boolean errorState) {
        this.errorState = errorState;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size <= 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cell = Math.min(w, h) / (float) COUNT;
        radius = cell / 4f;
        for (int i = 0; i < COUNT * COUNT; i++) {
            centerX[i] = cell * (i % COUNT) + cell / 2f;
            centerY[i] = cell * (i / COUNT) + cell / 2f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableTouch || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart(this);
                }
                hitTest();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    hitTest();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    hitTest();
                    drawing = false;
                    if (!hitList.isEmpty() && listener != null) {
                        listener.onPatternComplete(this, new ArrayList<>(hitList));
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void hitTest() {
        for (int i = 0; i < COUNT * COUNT; i++) {
            if (hitList.contains(i)) {
                continue;
            }
            float dx = touchX - centerX[i];
            float dy = touchY - centerY[i];
            if (dx * dx + dy * dy <= radius * radius * 2.25f) {
                hitList.add(i);
                if (listener != null) {
                    listener.onPatternProgress(this, new ArrayList<>(hitList));
                }
                break;
            }
        }
    }

    private void clearPattern() {
        boolean hadPattern = !hitList.isEmpty();
        hitList.clear();
        errorState = false;
        if (hadPattern && listener != null) {
            listener.onPatternCleared(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = errorState ? COLOR_ERROR : COLOR_HIT;
        if (!hitList.isEmpty()) {
            path.reset();
            for (int k = 0; k < hitList.size(); k++) {
                int i = hitList.get(k);
                if (k == 0) {
                    path.moveTo(centerX[i], centerY[i]);
                } else {
                    path.lineTo(centerX[i], centerY[i]);
                }
            }
            if (drawing) {
                path.lineTo(touchX, touchY);
            }
            linePaint.setColor(color);
            canvas.drawPath(path, linePaint);
        }
        for (int i = 0; i < COUNT * COUNT; i++) {
            if (hitList.contains(i)) {
                hitPaint.setColor(color);
                canvas.drawCircle(centerX[i], centerY[i], radius / 2.5f, hitPaint);
                normalPaint.setColor(color);
            } else {
                normalPaint.setColor(COLOR_NORMAL);
            }
            canvas.drawCircle(centerX[i], centerY[i], radius, normalPaint);
        }
    }
}
