/*
 * Draws a 4-row by 3-column number keypad directly on a Canvas and turns touches into key
 * callbacks. initLayout works out the key geometry from the measured size, with 10-pixel gutters,
 * and stores it in fields that drawKeys, selectKey and onDraw all read, so drawing and hit testing
 * use the same rectangles. On touch-down, selectKey records the hit key's label, bounds and text
 * position and sets pressState, and onDraw then paints that key in its opposite color. On
 * touch-up, a non-blank key goes to the OnNumberKeyListener and the press state is cleared. The
 * bottom-left key is blank and never reported; the bottom-right key shows a delete icon and
 * reports onDeletePressed.
 */
package com.common.widght;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.chat.ChatShareHelper;

import com.alronor.app.alronor.R;

/**
 * 自定义视图：数字键盘
 * 0123456789 一个删除图标
 */

public class NumberKeyboardView extends View {

    /**
     * Created in initLayout and shared by all drawing; each step sets the color it needs first,
     * because the previous step leaves its own color on the paint.
     */
    private Paint paint;    //画笔


    /**
     * Size seen at the last initLayout; onDraw compares these with getWidth and getHeight to
     * detect a resize.
     */
    private float viewWidth;        //view的宽高
    private float viewHeight;

    /**
     * keyWidth = (viewWidth - 40) / 3 and keyHeight = (viewHeight - 40) / 4, which leaves room for
     * four 10-pixel gutters on each axis; a 340x440 view gives 100x100 keys.
     */
    private float keyWidth;         //每个单元格的宽高
    private float keyHeight;        //默认是4行3列

    /**
     * Baseline of the pressed key's label. Both stay 0 until selectKey lands inside a key, and
     * onDraw draws the press overlay only while both are positive.
     */
    private float textX;           //数字的位置
    private float textY;
    /**
     * Decoded from resources in initLayout; its width and height are used to center it in the
     * bottom-right key.
     */
    private Bitmap deleteIcon;      //删除图标
    private float iconWidth;
    private float iconHeight;

    /**
     * Top of the key grid, always 0 here. Every row bound and rowY entry is offset by it, and
     * selectKey ignores touches above it.
     */
    private float keyboardTop;

    /**
     * Rectangle of the key last hit by selectKey, which onDraw uses to repaint that key's
     * background.
     */
    private float keyLeft;          //点击某单元格位置
    private float keyTop;
    private float keyRight;
    private float keyBottom;


    /**
     * Text baselines per row and per column, filled by initLayout and read by drawKeys, selectKey
     * and onDraw.
     */
    private float[] rowY = new float[4];            //第X行Y轴数值
    private float[] columnX = new float[3];

    /**
     * -1 when idle and 0 after a touch-down has been processed; 1 is set on touch-up. onDraw picks
     * the overlay colors from it.
     */
    private int pressState = -1;

    /**
     * One of "1" to "9", "0", "" for the blank bottom-left key, "delete", or null when the touch
     * hit no key.
     */
    private String pressedKey;      //按下的数字

    /**
     * When false, selectKey records nothing, so touches are still consumed but no key highlights
     * or fires.
     */
    public boolean responseEnabled = true;     //是否可按下


    private OnNumberKeyListener numberClickListener;

    /**
     * Stays false until the first onDraw builds the layout.
     */
    private boolean initialized = false;

    private Context context;

    public NumberKeyboardView(Context context) {
        super(context);
        this.context = context;
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Runs from the first onDraw because getWidth and getHeight are only meaningful after layout.
     * It runs again on a later draw if the view's size has changed since then.
     */
    private void initLayout() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        viewWidth = getWidth();
        viewHeight = getHeight();

        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete_number);

        iconWidth = deleteIcon.getWidth();
        iconHeight = deleteIcon.getHeight();

        keyWidth = (viewWidth - 40) / 3f;       //横向分割为3份
        keyHeight = (viewHeight - 40) / 4f;     //纵向分割为4份

        keyboardTop = 0;    //键盘上边界

        // Each label's x is 10 pixels left of its key's center, and the first key's center is 10 +
        // keyWidth / 2. With keyWidth 100 the values are 50, 160 and 270, against centers of 60,
        // 170 and 280.
        columnX[0] = keyWidth / 2f;
        columnX[1] = keyWidth * 3f / 2f + 10;
        columnX[2] = keyWidth * 5f / 2f + 20;

        // Each baseline sits 15 pixels below its row's center. With keyHeight 100 the rows span
        // 10-110, 120-220, 230-330 and 340-440, and the baselines are 75, 185, 295 and 405.
        rowY[0] = keyHeight / 2f + 25 + keyboardTop;
        rowY[1] = keyHeight * 3f / 2f + 35 + keyboardTop;
        rowY[2] = keyHeight * 5f / 2f + 45 + keyboardTop;
        rowY[3] = keyHeight * 7f / 2f + 55 + keyboardTop;

        initialized = true;
    }

    /**
     * Returns to the idle state. Zeroing textX and textY is what hides the press overlay on the
     * next draw.
     */
    private void resetPressState() {
        textX = 0;
        textY = 0;
        pressedKey = null;
        pressState = -1;
    }

    public OnNumberKeyListener getOnNumberClickListener() {
        return numberClickListener;
    }

    @SuppressLint("DrawAllocation")
    @TargetApi(21)
    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilds the geometry on the first draw and whenever the size changes, so after that
        // draw selectKey also tests against the new size.
        if (!initialized || viewWidth != getWidth() || viewHeight != getHeight())
            initLayout();
        // The whole keypad is repainted on every draw, and the pressed key is painted over it.
        drawKeys(canvas);
        if ((textX > 0) && (textY > 0)) {
            // On press each key shows the opposite of its resting color: the delete and blank keys
            // turn white and the digit keys turn gray.
            if (pressState == 0) {
                if ("delete".equals(pressedKey)) {
                    paint.setColor(Color.WHITE);
                    canvas.drawRoundRect(new RectF(keyLeft, keyTop, keyRight, keyBottom), 10f, 10f, paint);
                    // The icon is drawn again because the rectangle just painted covered it.
                    canvas.drawBitmap(deleteIcon, columnX[2] - iconWidth / 2f + 10, rowY[3] - iconHeight / 2f - 10, paint);
                } else {
                    if ("".equals(pressedKey)) {
                        paint.setColor(Color.WHITE);
                    } else {
                        paint.setColor(ChatShareHelper.getInstance().getColor(R.color.color_background_gray));
                    }
                    canvas.drawRoundRect(new RectF(keyLeft, keyTop, keyRight, keyBottom), 10f, 10f, paint);

                    paint.setColor(Color.BLACK);
                    paint.setTextSize(60);
                    paint.setStrokeWidth(2);
                    // For the blank key pressedKey is "", so only its background changes.
                    canvas.drawText(pressedKey, textX, textY, paint);
                }
            } else if (pressState == 1) {
                if ("delete".equals(pressedKey)) {
                    paint.setColor(ChatShareHelper.getInstance().getColor(R.color.color_background_gray));
                    canvas.drawRoundRect(new RectF(keyLeft, keyTop, keyRight, keyBottom), 10f, 10f, paint);
                    canvas.drawBitmap(deleteIcon, columnX[2] - iconWidth / 2f + 10, rowY[3] - iconHeight / 2f - 10, paint);
                } else {
                    if ("".equals(pressedKey)) {
                        paint.setColor(ChatShareHelper.getInstance().getColor(R.color.color_background_gray));
                    } else {
                        paint.setColor(Color.WHITE);
                    }
                    canvas.drawRoundRect(new RectF(keyLeft, keyTop, keyRight, keyBottom), 10f, 10f, paint);

                    paint.setColor(Color.BLACK);
                    paint.setTextSize(60);
                    paint.setStrokeWidth(2);
                    canvas.drawText(pressedKey, textX, textY, paint);
                }
                textX = 0;
                textY = 0;
            }
        }

    }

    /**
     * Paints twelve rounded keys with left edges at 10, 20 + keyWidth and 30 + 2 * keyWidth and
     * top edges at 10, 20 + keyHeight, 30 + 2 * keyHeight and 40 + 3 * keyHeight. These are the
     * same bounds selectKey tests.
     */
    @TargetApi(21)
    private void drawKeys(Canvas canvas) {
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(10, keyboardTop + 10, 10 + keyWidth, keyboardTop + 10 + keyHeight), 10f, 10f, paint);
        canvas.drawRoundRect(new RectF(20 + keyWidth, keyboardTop + 10, 20 + 2 * keyWidth, keyboardTop + 10 + keyHeight), 10f, 10f, paint);
        canvas.drawRoundRect(new RectF(30 + 2 * keyWidth, keyboardTop + 10, 30 + 3 * keyWidth, keyboardTop + 10 + keyHeight), 10f, 10f, paint);

        canvas.drawRoundRect(new RectF(10, keyboardTop + 20 + keyHeight, 10 + keyWidth, keyboardTop + 20 + 2 * keyHeight), 10f, 10f, paint);
        canvas.drawRoundRect(new RectF(20 + keyWidth, keyboardTop + 20 + keyHeight, 20 + 2 * keyWidth, keyboardTop + 20 + 2 * keyHeight), 10f, 10f, paint);
        canvas.drawRoundRect(new RectF(30 + 2 * keyWidth, keyboardTop + 20 + keyHeight, 30 + 3 * keyWidth, keyboardTop + 20 + 2 * keyHeight), 10f, 10f, paint);

        canvas.drawRoundRect(new RectF(10, keyboardTop + 30 + 2 * keyHeight, 10 + keyWidth, keyboardTop + 30 + 3 * keyHeight), 10f, 10f, paint);
        canvas.drawRoundRect(new RectF(20 + keyWidth, keyboardTop + 30 + 2 * keyHeight, 20 + 2 * keyWidth, keyboardTop + 30 + 3 * keyHeight), 10f, 10f, paint);
        canvas.drawRoundRect(new RectF(30 + 2 * keyWidth, keyboardTop + 30 + 2 * keyHeight, 30 + 3 * keyWidth, keyboardTop + 30 + 3 * keyHeight), 10f, 10f, paint);

        // The bottom-left and bottom-right keys are gray to set them apart from the white digit
        // keys; the white middle key holds 0.
        paint.setColor(ChatShareHelper.getInstance().getColor(R.color.color_background_gray));
        canvas.drawRoundRect(new RectF(10, keyboardTop + 40 + 3 * keyHeight, 10 + keyWidth, keyboardTop + 40 + 4 * keyHeight), 10f, 10f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(20 + keyWidth, keyboardTop + 40 + 3 * keyHeight, 20 + 2 * keyWidth, keyboardTop + 40 + 4 * keyHeight), 10f, 10f, paint);
        paint.setColor(ChatShareHelper.getInstance().getColor(R.color.color_background_gray));
        canvas.drawRoundRect(new RectF(30 + 2 * keyWidth, keyboardTop + 40 + 3 * keyHeight, 30 + 3 * keyWidth, keyboardTop + 40 + 4 * keyHeight), 10f, 10f, paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(60f);
        paint.setStrokeWidth(2);
        canvas.drawText("1", columnX[0], rowY[0], paint);
        canvas.drawText("2", columnX[1], rowY[0], paint);
        canvas.drawText("3", columnX[2], rowY[0], paint);

        canvas.drawText("4", columnX[0], rowY[1], paint);
        canvas.drawText("5", columnX[1], rowY[1], paint);
        canvas.drawText("6", columnX[2], rowY[1], paint);

        canvas.drawText("7", columnX[0], rowY[2], paint);
        canvas.drawText("8", columnX[1], rowY[2], paint);
        canvas.drawText("9", columnX[2], rowY[2], paint);

        // Draws nothing; the bottom-left key has no label.
        canvas.drawText("", columnX[0], rowY[3], paint);
        canvas.drawText("0", columnX[1], rowY[3], paint);

        // Horizontally centered in the bottom-right key and 5 pixels below its vertical center.
        canvas.drawBitmap(deleteIcon, columnX[2] - iconWidth / 2f + 10, rowY[3] - iconHeight / 2f - 10, paint);
    }

    /**
     * Receives each released key: digits as their one-character string, and the delete key through
     * onDeletePressed.
     */
    public interface OnNumberKeyListener {
        public void onNumberPressed(String number);

        public void onDeletePressed();
    }

    /**
     * Consumes down, up and cancel. Any other action, such as a move, returns false, so dragging
     * does not change which key is pressed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing first stops the previous gesture's key from carrying over when this
                // touch lands outside every key.
                resetPressState();
                selectKey(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // invalidate only schedules a redraw. resetPressState below runs before it, so
                // that redraw shows every key in its resting color.
                pressState = 1;
                this.invalidate();
                // isEmpty filters out both a miss (null) and the blank key (""), so neither
                // reaches the listener.
                if ((numberClickListener != null) && (!TextUtils.isEmpty(pressedKey))) {
                    if ("delete".equals(pressedKey)) {
                        numberClickListener.onDeletePressed();
                    } else
                        numberClickListener.onNumberPressed(pressedKey);
                }
                resetPressState();
                break;
            // A cancelled gesture clears the highlight without notifying the listener.
            case MotionEvent.ACTION_CANCEL:
                resetPressState();
                this.invalidate();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Hit tests by column first and then by row, using inclusive bounds that match drawKeys. A
     * touch in a gap between columns records nothing. A touch in a gap between rows sets textX but
     * leaves textY at 0, so onDraw shows no overlay and pressedKey stays null.
     */
    private void selectKey(float x, float y) {
        // keyboardTop is 0, so only a negative y returns here.
        if (y < keyboardTop)
            return;
        if ((responseEnabled)) {
            // With keyWidth 100, x = 115 falls between the first column (10-110) and the second
            // (120-220) and selects nothing.
            if (x >= 10 && x <= (10 + keyWidth)) {                          //第一列
                textX = columnX[0];
                if (y >= (keyboardTop + 10) && y <= (keyboardTop + 10 + keyHeight)) {
                    textY = rowY[0];

                    keyLeft = 10;
                    keyTop = keyboardTop + 10;
                    keyRight = 10 + keyWidth;
                    keyBottom = keyboardTop + 10 + keyHeight;

                    pressedKey = "1";
                } else if (y >= (keyboardTop + 20 + keyHeight) && y <= (keyboardTop + 20 + 2 * keyHeight)) {
                    keyLeft = 10;
                    keyTop = keyboardTop + 20 + keyHeight;
                    keyRight = 10 + keyWidth;
                    keyBottom = keyboardTop + 20 + 2 * keyHeight;

                    textY = rowY[1];
                    pressedKey = "4";
                } else if (y >= (keyboardTop + 30 + 2 * keyHeight) && y <= (keyboardTop + 30 + 3 * keyHeight)) {
                    keyLeft = 10;
                    keyTop = keyboardTop + 30 + 2 * keyHeight;
                    keyRight = 10 + keyWidth;
                    keyBottom = keyboardTop + 30 + 3 * keyHeight;
                    textY = rowY[2];
                    pressedKey = "7";
                } else if (y >= (keyboardTop + 40 + 3 * keyHeight) && y <= (keyboardTop + 40 + 4 * keyHeight)) {
                    keyLeft = 10;
                    keyTop = keyboardTop + 40 + 3 * keyHeight;
                    keyRight = 10 + keyWidth;
                    keyBottom = keyboardTop + 40 + 4 * keyHeight;
                    textY = rowY[3];
                    pressedKey = "";
                }

            } else if (x >= 20 + keyWidth && x <= (20 + 2 * keyWidth)) {         //第二列
                textX = columnX[1];
                if (y >= (keyboardTop + 10) && y <= (keyboardTop + 10 + keyHeight)) {
                    keyLeft = 20 + keyWidth;
                    keyTop = keyboardTop + 10;
                    keyRight = 20 + 2 * keyWidth;
                    keyBottom = keyboardTop + 10 + keyHeight;

                    textY = rowY[0];
                    pressedKey = "2";
                } else if (y >= (keyboardTop + 20 + keyHeight) && y <= (keyboardTop + 20 + 2 * keyHeight)) {
                    keyLeft = 20 + keyWidth;
                    keyTop = keyboardTop + 20 + keyHeight;
                    keyRight = 20 + 2 * keyWidth;
                    keyBottom = keyboardTop + 20 + 2 * keyHeight;

                    textY = rowY[1];
                    pressedKey = "5";
                } else if (y >= (keyboardTop + 30 + 2 * keyHeight) && y <= (keyboardTop + 30 + 3 * keyHeight)) {
                    keyLeft = 20 + keyWidth;
                    keyTop = keyboardTop + 30 + 2 * keyHeight;
                    keyRight = 20 + 2 * keyWidth;
                    keyBottom = keyboardTop + 30 + 3 * keyHeight;
                    textY = rowY[2];
                    pressedKey = "8";
                } else if (y >= (keyboardTop + 40 + 3 * keyHeight) && y <= (keyboardTop + 40 + 4 * keyHeight)) {
                    keyLeft = 20 + keyWidth;
                    keyTop = keyboardTop + 40 + 3 * keyHeight;
                    keyRight = 20 + 2 * keyWidth;
                    keyBottom = keyboardTop + 40 + 4 * keyHeight;
                    textY = rowY[3];
                    pressedKey = "0";
                }
            } else if (x >= 30 + 2 * keyWidth && x <= (30 + 3 * keyWidth)) {  //第三列
                textX = columnX[2];
                if (y >= (keyboardTop + 10) && y <= (keyboardTop + 10 + keyHeight)) {
                    keyLeft = 30 + keyWidth + keyWidth;
                    keyTop = keyboardTop + 10;
                    keyRight = 30 + 3 * keyWidth;
                    keyBottom = keyboardTop + 10 + keyHeight;

                    textY = rowY[0];
                    pressedKey = "3";
                } else if (y >= (keyboardTop + 20 + keyHeight) && y <= (keyboardTop + 20 + 2 * keyHeight)) {
                    keyLeft = 30 + keyWidth + keyWidth;
                    keyTop = keyboardTop + 20 + keyHeight;
                    keyRight = 30 + 3 * keyWidth;
                    keyBottom = keyboardTop + 20 + 2 * keyHeight;

                    textY = rowY[1];
                    pressedKey = "6";
                } else if (y >= (keyboardTop + 30 + 2 * keyHeight) && y <= (keyboardTop + 30 + 3 * keyHeight)) {
                    keyLeft = 30 + keyWidth + keyWidth;
                    keyTop = keyboardTop + 30 + 2 * keyHeight;
                    keyRight = 30 + 3 * keyWidth;
                    keyBottom = keyboardTop + 30 + 3 * keyHeight;
                    textY = rowY[2];
                    pressedKey = "9";
                } else if (y >= (keyboardTop + 40 + 3 * keyHeight) && y <= (keyboardTop + 40 + 4 * keyHeight)) {
                    keyLeft = 30 + keyWidth + keyWidth;
                    keyTop = keyboardTop + 40 + 3 * keyHeight;
                    keyRight = 30 + 3 * keyWidth;
                    keyBottom = keyboardTop + 40 + 4 * keyHeight;
                    textY = rowY[3];
                    pressedKey = "delete";
                }
            }
            // Set even when no key was hit. The redraw shows the overlay only if textX and textY
            // are both positive.
            pressState = 0;
            this.invalidate();
        }
    }


    public void setOnNumberClickListener(OnNumberKeyListener numberClickListener) {
        this.numberClickListener = numberClickListener;
    }


    /**
     * Same effect as writing responseEnabled directly. A press already recorded still fires on
     * release, because pressedKey is left as it is.
     */
    public void setResponse(boolean responseEnabled) {
        this.responseEnabled = responseEnabled;
    }
}
