package com.milario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index bar beside a contact list: shows the letters one under another; touching or
 * dragging over a letter tells the OnLetterChangeListener its position and text.
 */
public class MyContactNumberView extends View {

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener onLetterChangeListener;
    private int choose = -1;

    public MyContactNumberView(Context context) {
        this(context, null);
    }

    public MyContactNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyContactNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letters) {
        this.letters.clear();
        if (letters != null) {
            this.letters.addAll(letters);
        }
        choose = -1;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener onLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener;
    }

    private float itemHeight() {
        float byText = paint.getTextSize() * 1.5F;
        if (letters.isEmpty()) {
            return byText;
        }
        return Math.min(byText, getHeight() / (float) letters.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float top = (getHeight() - itemHeight * letters.size()) / 2F;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#3F8CFF") : Color.parseColor("#666666"));
            float y = top + itemHeight * i + itemHeight / 2F - (paint.descent() + paint.ascent()) / 2F;
            canvas.drawText(letters.get(i), getWidth() / 2F, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float itemHeight = itemHeight();
        float top = (getHeight() - itemHeight * letters.size()) / 2F;
        int index = (int) ((event.getY() - top) / itemHeight);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index >= 0 && index < letters.size() && index != choose) {
                    choose = index;
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(index, letters.get(index));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnLetterChangeListener {
        void onLetterChange(int position, String letter);
    }
}
