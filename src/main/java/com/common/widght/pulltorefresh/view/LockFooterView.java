/*
 * A pull-to-refresh footer that inflates a layout holding a progress view, a state view and a load
 * box, and paints a translucent quadratic bulge beneath them as the user pulls. onPull moves the
 * box, turns the progress view and rebuilds the path, and its invalidate call makes dispatchDraw
 * paint that path under the children. onStateChanged replaces the running animators with those of
 * the new state. onMeasure fixes the height at 400 and records the width that the curve spans.
 */
package com.common.widght.pulltorefresh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.common.widght.animation.util.ViewAnimators;
import com.alronor.app.alronor.R;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

public class LockFooterView extends BaseFooterView {
    View progressView;
    View stateView;
    View loadBox;


    Path path;
    Paint paint;

    int width = 0;

    int state = 0;

    int layoutType = 16;

    List<Animator> animations = new ArrayList<Animator>();

    public LockFooterView(Context context) {
        this(context, null);
    }

    public LockFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_footer_lock, this, true);
        progressView = findViewById(R.id.progress);
        stateView = findViewById(R.id.state);
        loadBox = findViewById(R.id.load_box);

        path = new Path();

        paint = new Paint();
        paint.setColor(0x88CFCFCF);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onPull(float percent) {
        boolean result = super.onPull(percent);

        // The box starts 400 below the top and sinks 0.97 per unit of pull, so a percent of 100
        // puts it at 497.
        loadBox.setTranslationY(0.97F * percent + 400.0F);

        if (!isLoading()) {
            // Rotation grows with the square of the pull, so a percent of 250 gives
            // 250*250*48/31250 = 96 degrees. It is skipped while loading so that it does not fight
            // the spin animator.
            progressView.setRotation(percent * percent * 48.0F / 31250.0F);
        }

        path.reset();

        // With no pull the path stays empty, but invalidate is still needed to erase the last
        // curve.
        if (percent == 0) {
            invalidate();
            return result;
        }
        //绘制path
        path.moveTo(0, 400.0F);
        // The curve spans edge to edge at y 400. Its control point dips 1.94 per unit, and a
        // quadratic reaches halfway to its control point. At 100 the control point sits at 594 and
        // the curve's middle at 497, level with the box.
        path.quadTo(width / 2, percent * 1.94F + 400.0F, width, 400.0F);
        invalidate();

        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is drawn before the children so they paint over it.
        canvas.drawPath(path, paint);
        super.dispatchDraw(canvas);
    }

    @Override
    public int getLayoutType() {
        return layoutType;
    }

    @Override
    public float getSpanHeight() {
        return loadBox.getHeight();
    }

    @Override
    protected void onStateChanged(int newState) {
        state = newState;
        // Each animation from the previous state is cancelled and dropped, so the list holds
        // only the new state's animations.
        for (Animator task : animations) {
            task.cancel();
        }
        animations.clear();
        stateView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        // Full opacity is restored before the new state's animators start.
        progressView.setAlpha(1.00F);
        // Any state other than LOAD_CLONE or LOADING leaves both views invisible.
        switch (newState) {
            case LOAD_CLONE: {
                animations.add(ViewAnimators.fade(stateView, 0.1F, 400, 200));
                animations.add(ViewAnimators.animate(progressView));
                break;
            }
            case LOADING: {
                animations.add(ViewAnimators.fade(progressView, 0.1F, 200, 0));
                // one full turn, repeated without end
                animations.add(ViewAnimators.rotateTo(progressView, progressView.getRotation() + 359.99F, 500, 0, -1));
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against an exact height of 400, the same baseline used by the path
        // and the box offset.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 400);
        width = getWidth();
    }
}
