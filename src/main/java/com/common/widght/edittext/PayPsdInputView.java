/*
 * A password EditText that draws its own display: one filled dot per entered character, over
 * either a boxed row of cells (style 0) or a row of underlines (style 1). The constructor reads
 * styled attributes, builds paints from the resulting colors and caps input at maxLength.
 * onSizeChanged works out the cell geometry that the draw helpers share. onTextChanged updates
 * textLength, notifies the listeners and requests a redraw. The touch listener and
 * onSelectionChanged keep a collapsed selection at the end of the text.
 */
package com.common.widght.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import app.chat.util.Logger;

import com.alronor.app.alronor.R;

public class PayPsdInputView extends AppCompatEditText {
    private PasswordCompleteListener fullListener;


    //radius of dot
    private int dotRadius = 12;

    //text Length
    private int textLength = 0;

    //max Length
    private int maxLength = 6;

    //color of dot
    private int dotColor = 0xFF000000;

    //width of border
    private int strokeWidth = 2;

    private RectF boxRect = new RectF();
    private RectF spareRect = new RectF();

    //default style
    private int style = 0;

    //boxStyle default corner
    private int cornerRadius = 0;


    // expected password to compare the input with
    private String password = null;

    private int lastChangeEnd = 0;
    /**
     * The geometry fields below are set in onSizeChanged and read while drawing, so they stay zero
     * until the view first gets a size.
     */
    private int height;
    private int width;
    private float cellRadius;
    private float centerY;
    private int cellWidth;
    private float lineX;
    private int lineLength;
    private Paint dotPaint;
    private Paint linePaint;

    private int lineColor;

    private int boxColor;

    private int focusColor;

    private int borderColor;

    private Paint borderPaint;
    private Paint bgPaint;
    private Paint dividerPaint;

    private PasswordCheckListener checkListener;
    private Context context;

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        lineColor = ContextCompat.getColor(context, R.color.color_back_Blue);
        boxColor = ContextCompat.getColor(this.context, R.color.color_silver);
        focusColor = ContextCompat.getColor(this.context, R.color.blue_two);
        borderColor = ContextCompat.getColor(this.context, R.color.color_silver);
        // Attributes must be read before initPaints, because each paint takes its color and stroke
        // width when it is created. They must also be read before the length filter, which uses
        // maxLength.
        readAttributes(attrs);
        initPaints();
        setBackgroundColor(Color.TRANSPARENT);//set background transparent
        setCursorVisible(false);//hide cursor
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});//limit the length of input text
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // handle the touch with the input type cleared, then keep the cursor at the end
                int inputType = getInputType();
                // The touch is passed to the view's own handling while the input type is
                // TYPE_NULL, and the original type is put back afterwards.
                setInputType(InputType.TYPE_NULL);
                onTouchEvent(event);
                setInputType(inputType);
                // Moves the selection back to the end after the touch, and returns true so the
                // event is consumed here.
                setSelection(getText().length());
                return true;
            }
        });
    }

    private void drawUnderlines(Canvas canvas) {
        for (int i = 0; i < maxLength; i++) {
            // Underlines are centered in cells 2 * cellRadius wide. With cellRadius 25 the centers
            // are at 25, 75, 125 and so on. lineLength / 2 uses integer division.
            lineX = cellRadius + (i * 2 * cellRadius);
            canvas.drawLine(lineX - lineLength / 2, height, lineX + lineLength / 2, height, linePaint);
        }
    }

    private void drawDots(Canvas canvas) {
        // Only textLength dots are drawn, filling cells from the left with the same centers the
        // underlines use.
        for (int i = 0; i < textLength; i++) {
            float cx = cellRadius + (i * 2 * cellRadius);
            canvas.drawCircle(cx, centerY, dotRadius, dotPaint);
        }
    }

    private void drawBox(Canvas canvas) {
        // The corner radius is inset by 1.5 and kept at zero or above: cornerRadius 10 gives 8.5,
        // and cornerRadius 1 gives 0.
        float radius = (cornerRadius - 1.5F) > 0 ? (cornerRadius - 1.5F) : 0;
        // The background is filled first and then stroked, so the border is drawn on top of the
        // fill.
        canvas.drawRoundRect(boxRect, radius, radius, bgPaint);
        canvas.drawRoundRect(boxRect, radius, radius, borderPaint);
        // maxLength - 1 dividers fall on the inner cell boundaries. With cellWidth 50 and six
        // cells they are at x = 50, 100, 150, 200 and 250.
        for (int i = 0; i < maxLength - 1; i++)
            canvas.drawLine((i + 1) * cellWidth, 0, (i + 1) * cellWidth, height, dividerPaint);
    }

    private void readAttributes(AttributeSet attrs) {
        //get settings from AttributeSet
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PayPsdInputView);
        // Each lookup falls back to the field's current value, so defaults from the initializers
        // or the constructor stay when an attribute is absent.
        maxLength = ta.getInt(5, maxLength);
        dotColor = ta.getColor(1, dotColor);
        lineColor = ta.getColor(0, lineColor);
        strokeWidth = ta.getDimensionPixelSize(3, strokeWidth);
        boxColor = ta.getColor(2, boxColor);
        style = ta.getInt(7, style);
        cornerRadius = ta.getDimensionPixelOffset(8, cornerRadius);
        focusColor = ta.getColor(4, focusColor);
        ta.recycle();
    }

    private Paint createPaint(int StrokeWidth, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(StrokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }


    private void initPaints() {
        dotPaint = createPaint(5, Paint.Style.FILL, dotColor);
        linePaint = createPaint(4, Paint.Style.FILL, lineColor);
        borderPaint = createPaint(strokeWidth, Paint.Style.STROKE, borderColor);
        // The background fill is white no matter which attributes are set.
        bgPaint = createPaint(3, Paint.Style.FILL, 0xFFFFFFFF);
        dividerPaint = createPaint(strokeWidth, Paint.Style.FILL, borderColor);
    }

    public void clearPassword() {
        getText().clear();
    }

    public String getPasswordString() {
        return getText().toString().trim();
    }

    /**
     * A non-null password switches on the comparison in onTextChanged, and null switches it off.
     * The password and the callback are always replaced together.
     */
    public void setPasswordVerifier(String password, PasswordCheckListener callBack) {
        this.password = password;
        this.checkListener = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // A style other than 0 or 1 draws no frame, only the dots.
        switch (style) {
            case 0:
                drawBox(canvas);
                break;
            case 1:
                drawUnderlines(canvas);
                break;
        }
        drawDots(canvas);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed caret is moved to the end, and a range selection is left alone. The
        // setSelection call comes back here with a collapsed selection already at the end.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (style == 0) {
            // Style 0 works from the width only: w = 305 with six cells gives width 300, height
            // 50, cellWidth 50, cellRadius 25, centerY 25, lineLength 300 / 8 = 37 and a box from
            // (1,1) to (300,50).
            width = w - 5;
            // The height comes from the width, so the cells are square and h is ignored.
            height = width / maxLength;
            cellWidth = width / maxLength;
            cellRadius = (width / maxLength) / 2;
            centerY = height / 2;
            lineLength = width / (maxLength + 2);
            boxRect.set(1, 1, width, height);
        } else if (style == 1) {
            Logger.log("进入了2");
            // Style 1 uses the view's full width and height, and its underlines sit on the bottom
            // edge.
            height = h;
            width = w;
            cellWidth = w / maxLength;
            cellRadius = (w / maxLength) / 2;
            centerY = h / 2;
            lineLength = w / (maxLength + 2);
            boxRect.set(0, 0, w, h);
        }
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        lastChangeEnd = start + lengthAfter;
        textLength = text.toString().length();
        // Fires every time the length becomes exactly maxLength, including when the last character
        // is deleted and typed again. The length filter keeps the text from growing longer.
        if (textLength == maxLength) {
            if (null != fullListener) {
                fullListener.onPasswordFull();
            }
        }

        if (null != password) {
            if (textLength == maxLength) {
                // The expected value is compared with the trimmed text.
                if (TextUtils.equals(password, getPasswordString())) {
                    checkListener.onPasswordMatched(getPasswordString());
                } else {
                    checkListener.onPasswordMismatched();
                }
            }
        }
        // Requests a redraw so the number of dots follows the new textLength.
        invalidate();
    }


    /**
     * 设置密码
     */
    public void setPassData(String pasdata) {
        // setText goes through the length filter and onTextChanged, so a value of full length
        // notifies the listeners just as typed input does.
        setText(pasdata);
    }


    /**
     * Receives the outcome of comparing the text with the value given to setPasswordVerifier, and
     * is called only once the text reaches maxLength.
     */
    public interface PasswordCheckListener {
        void onPasswordMatched(String password);

        void onPasswordMismatched();
    }


    /**
     * 输入密码监听
     */
    public void setmListener1(PasswordCompleteListener listener) {
        this.fullListener = listener;
    }


    /**
     * Called from onTextChanged each time the text length reaches maxLength, whether or not a
     * verifier password is set.
     */
    public interface PasswordCompleteListener {
        void onPasswordFull();
    }
}
