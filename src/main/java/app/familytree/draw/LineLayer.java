/*
 * Draws the family tree's connector lines onto a Canvas and reveals them in timed stages driven by
 * a tick counter that the caller sets. Callers supply line geometry through setLineInfos and
 * setPersonLines, the visible horizontal range, and optional per-person horizontal offsets. On
 * each call, drawTreeLines and drawPersonLines read these fields, skip entries outside the range,
 * and grow each line by the share of its stage that the current tick has reached. Colors and
 * paints are resolved once from resources in the constructor, so the Context must be usable at
 * construction.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import app.familytree.util.BitmapScaler;

import com.milario.domain.FamilyTreeLineInfo;
import com.milario.domain.FamilyTreePersonLineInfo;
import com.alronor.app.alronor.R;

import java.util.List;

//家谱连线调度
public class LineLayer {
    private Context context = null;

    private Paint linePaint = null;
    private Paint borderPaint = null;
    //缓存变量
    private FamilyTreeLineInfo currentLine = null;
    /**
     * Per-line working values are held in fields and overwritten on every loop iteration, so the
     * draw methods are not reentrant.
     */
    private int startX = 0;
    private int startY = 0;
    private int endX = 0;
    private int endY = 0;
    private FamilyTreeLineInfo[] lineInfos = null;
    private int drawLength = 0;
    /**
     * Animation clock set from outside; stages span ticks 0–20, 21–40, 41–60 and 61–80, and any
     * tick above 80 shows every line at full length.
     */
    private int animTick = 0;
    private float minVisibleX = 0;
    private float maxVisibleX = 0;
    private List<FamilyTreePersonLineInfo> personLines = null;
    private FamilyTreePersonLineInfo currentPerson = null;
    private int currentX = 0;
    private int currentPosition = 0;
    private String currentCode = null;
    /**
     * Maps a person code to a scale factor; the pixel shift is that factor times offsetStep.
     */
    private ArrayMap<String, Float> offsets = null;
    private int offsetStep = 0;
    private boolean hasOffsets = false;

    /**
     * When set, family-number lines are grey, but mate-order lines keep their palette colors.
     */
    private final boolean monochrome;

    //颜色变量
    private int blueColor = 0;
    private int greenColor = 0;
    private int redColor = 0;
    private int orangeColor = 0;
    private int indigoColor = 0;
    private int purpleColor = 0;
    private int yellowColor = 0;
    private int greyColor = 0;

    //框颜色
    private int frameColor1 = 0;
    private int frameColor2 = 0;
    private int frameColor3 = 0;
    private int frameColor4 = 0;
    private int frameColor5 = 0;
    private int frameColor6 = 0;
    private int frameColor7 = 0;
    private boolean leftOutside = false;
    private boolean rightOutside = false;

    public LineLayer(Context ctx, boolean monochrome) {
        this.context = ctx;
        this.monochrome = monochrome;
        // Colors must be loaded first, because initPaints reads greyColor for borderPaint.
        initLineColors();
        initPaints();
    }

    /**
     * Draws one vertical person line whose stage is picked by position (1, 2 or 3); any other
     * position draws nothing. For example, with animTick 30 and position 2, the line covers
     * (30−20)/20 = half of the span from startY to endY. The length is truncated to whole pixels.
     */
    private void drawSegment(int x, float startY, float endY, int position, Canvas canvas) {
        if (position == 1) {
            int lineY = (int) ((endY - startY) * ((animTick > 20 ? 20 : animTick) / 20.0));
            canvas.drawLine(x, startY, x, startY + lineY, borderPaint);
        } else if (position == 2) {
            if (animTick > 20) {
                int lineY = (int) ((endY - startY) * ((animTick < 40 ? animTick - 20 : 20) / 20.0));
                canvas.drawLine(x, startY, x, startY + lineY, borderPaint);
            }
        } else if (position == 3) {
            if (animTick > 40) {
                int lineY = (int) ((endY - startY) * ((animTick < 60 ? animTick - 40 : 20) / 20.0));
                canvas.drawLine(x, startY, x, startY + lineY, borderPaint);
            }
        }
    }

    private void initLineColors() {
        blueColor = ContextCompat.getColor(context, R.color.mate_color_blue);
        greenColor = ContextCompat.getColor(context, R.color.mate_color_green);
        redColor = ContextCompat.getColor(context, R.color.mate_color_red);
        orangeColor = ContextCompat.getColor(context, R.color.mate_color_orange);
        indigoColor = ContextCompat.getColor(context, R.color.mate_color_indigo);
        purpleColor = ContextCompat.getColor(context, R.color.mate_color_purple);
        yellowColor = ContextCompat.getColor(context, R.color.mate_color_yellow);
        greyColor = ContextCompat.getColor(context, R.color.grey_2);
        frameColor1 = ContextCompat.getColor(context, R.color.color_frame_line1);
        frameColor2 = ContextCompat.getColor(context, R.color.color_frame_line2);
        frameColor3 = ContextCompat.getColor(context, R.color.color_frame_line3);
        frameColor4 = ContextCompat.getColor(context, R.color.color_frame_line4);
        frameColor5 = ContextCompat.getColor(context, R.color.color_frame_line5);
        frameColor6 = ContextCompat.getColor(context, R.color.color_frame_line6);
        frameColor7 = ContextCompat.getColor(context, R.color.color_frame_line7);
    }

    private void initPaints() {
        linePaint = new Paint();
        // No color is set here; drawTreeLines sets linePaint's color before each line it draws.
        linePaint.setStrokeWidth(BitmapScaler.dpToPx(context, 1f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setColor(greyColor);
        borderPaint.setStrokeWidth(BitmapScaler.dpToPx(context, 2f));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
    }

    /**
     * Family numbers "0" to "6" map to frame colors 1 to 7, and any other value maps to grey.
     * familyNo must be non-null unless monochrome is on, because a string switch on null throws
     * NullPointerException.
     */
    private int colorForFamily(String familyNo) {
        if (monochrome) {
            return greyColor;
        }
        switch (familyNo) {
            case "0":
                return frameColor1;
            case "1":
                return frameColor2;
            case "2":
                return frameColor3;
            case "3":
                return frameColor4;
            case "4":
                return frameColor5;
            case "5":
                return frameColor6;
            case "6":
                return frameColor7;
            default:
                return greyColor;
        }
    }

    /**
     * Mate orders 0 to 6 pick palette colors, and 10 or any other value gives grey.
     */
    private int colorForOrder(int order) {
        switch (order) {
            case 0:
                return blueColor;
            case 1:
                return greenColor;
            case 10:
                return greyColor;
            case 2:
                return redColor;
            case 3:
                return orangeColor;
            case 4:
                return indigoColor;
            case 5:
                return purpleColor;
            case 6:
                return yellowColor;
            default:
                return greyColor;
        }
    }

    /**
     * Only the Context is dropped; the colors and paints already built stay usable for drawing.
     */
    public void release() {
        this.context = null;
    }

    public void drawPersonLines(Canvas canvas) {
        if (personLines != null) {
            for (int i = 0; i < personLines.size(); i++) {
                currentPerson = personLines.get(i);
                if (currentPerson == null) {
                    continue;
                }
                currentX = currentPerson.left;
                // Culling uses the unshifted left coordinate, before any offset is applied.
                if ((currentX < minVisibleX) || (currentX > maxVisibleX)) {
                    continue;
                }
                currentCode = currentPerson.personCode;
                currentPosition = currentPerson.position;
                //使用偏移系数
                if (hasOffsets && offsets != null && offsets.get(currentCode) != null) {
                    currentX = (int) (currentX + offsets.get(currentCode) * offsetStep);
                }
                drawSegment(currentX, currentPerson.top, currentPerson.bottom, currentPosition, canvas);
            }
        }
    }

    //动画
    public void drawTreeLines(Canvas canvas) {
        if (lineInfos == null || lineInfos.length == 0) {
            return;
        }
        for (int i = 0; i < lineInfos.length; i++) {
            currentLine = lineInfos[i];
            if (currentLine == null) {
                continue;
            }
            startX = currentLine.left;
            endX = currentLine.right;
            // A line is skipped only when both ends lie on the same outer side, so a line crossing
            // the visible range is still drawn.
            leftOutside = (startX < minVisibleX && endX < minVisibleX);
            rightOutside = (startX > maxVisibleX && endX > maxVisibleX);
            if (leftOutside || rightOutside) {
                continue;
            }
            startY = currentLine.top;
            endY = currentLine.down;
            // Reset for each line, so a lineOrder outside 1–4 collapses to its start point.
            drawLength = 0;
            switch (currentLine.lineOrder) {
                case 1:
                    drawLength = (animTick > 20 ? 20 : animTick);
                    break;
                case 2:
                    if (animTick > 20) {
                        drawLength = (animTick < 40 ? animTick - 20 : 20);
                    }
                    break;
                case 3:
                    if (animTick > 40) {
                        drawLength = (animTick < 60 ? animTick - 40 : 20);
                    }
                    break;
                case 4:
                    if (animTick > 60) {
                        drawLength = (animTick <= 80 ? animTick - 60 : 20);
                    }
                    break;
            }
            // Direction 0 grows horizontally and any other direction grows vertically. For
            // example, left 100, right 300 and drawLength 5 give 100 + 200*5/20 = 150. Multiplying
            // before dividing keeps integer precision.
            if (currentLine.direction == 0) {
                endX = startX + (endX - startX) * drawLength / 20;
            } else {
                endY = startY + (endY - startY) * drawLength / 20;
            }
            // The mateOrder value 100 switches coloring from mate order to family number.
            if (currentLine.mateOrder != 100) {
                linePaint.setColor(colorForOrder(currentLine.mateOrder));
            } else {
                linePaint.setColor(colorForFamily(currentLine.familyNumber));
            }
            canvas.drawLine(startX, startY, endX, endY, linePaint);
        }
    }

    public void setLineInfos(FamilyTreeLineInfo[] data) {
        this.lineInfos = data;
    }

    /**
     * Both values are stored unchanged and compared against raw x coordinates, with the second
     * used as the right-hand bound.
     */
    public void setVisibleRange(float startX, float width) {
        this.minVisibleX = startX;
        this.maxVisibleX = width;
    }

    public void setPersonLines(List<FamilyTreePersonLineInfo> data) {
        this.personLines = data;
    }

    //使用偏移系数
    public void setOffsets(ArrayMap<String, Float> data) {
        // The map is kept by reference, so later changes the caller makes to it show up in the
        // next draw.
        this.offsets = data;
        this.hasOffsets = true;
    }

    public void setOffsetStep(int steps) {
        this.offsetStep = steps;
    }

    /**
     * Only the flag is cleared; the map stays, but it is ignored until setOffsets is called again.
     */
    public void resetOffsets() {
        this.hasOffsets = false;
    }

    public void setAnimTick(int tick) {
        this.animTick = tick;
    }
}
