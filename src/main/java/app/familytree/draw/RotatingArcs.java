/*
 * Animates a ring of twelve short arcs around one grid cell. setPosition turns a column and row
 * into the ring's bounds and records its horizontal extent for culling. Each draw call advances
 * the animation: over the first 50 frames the ring grows outward from its center, and after that
 * it only rotates, at a speed chosen by mode. The mirrored flag nudges the bounds right and up by
 * small fractions of the column width.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.alronor.app.alronor.R;

import app.familytree.util.BitmapScaler;

public class RotatingArcs {
    private final RectF bounds = new RectF();

    private Paint paint;
    private final Context context;

    private float row;
    private float column;
    private float itemSize;
    private float columnWidth;
    /**
     * Truncated to whole pixels, then used to lift the ring's top.
     */
    private int halfColumn;  // 半个列宽
    private int spacing;

    private float minVisible;
    private float maxVisible;
    private int frames = 0;
    private float angle = 0;

    private float rectHeight;

    private boolean animating = false;
    private boolean growing = false;

    private final boolean mirrored;
    private float leftEdge;
    private float rightEdge;
    /**
     * Mode 1 turns 0.13° per frame and mode 3 turns 0.39°. Any other value stops the rotation
     * while the ring still draws.
     */
    private int mode = 3;

    public RotatingArcs(Context context, boolean mirrored) {
        this.context = context;
        this.mirrored = mirrored;
        initPaint();
        initDimens();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.grey_2));
        paint.setStyle(Paint.Style.STROKE); // set paint to be with just stroke
        paint.setStrokeWidth(BitmapScaler.dpToPx(context, 4));
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initDimens() {
        itemSize = context.getResources().getDimension(R.dimen.backgroundItem);
        columnWidth = context.getResources().getDimension(R.dimen.columnWidth);
        halfColumn = (int) context.getResources().getDimension(R.dimen.columnWidth) / 2;
        spacing = (int) context.getResources().getDimension(R.dimen.backgroundSpace);

        // Animation flags are set at construction, so the ring starts growing on its first frame.
        animating = true;
        growing = true;
    }

    private void updateRect() {
        if (growing) {
            // The ring starts an eighth of a column left of its column. With a 200 px column,
            // column 2 and frame 10: left 375, item 40, right 575, so the x-span is 415..575.
            float left = column * columnWidth - columnWidth / 8;
            // item shrinks by 1 per frame, so each side moves outward and the ring widens by 2 px
            // per frame until item reaches 0.
            int item = (int) (50 - frames);
            float right = (left + rectHeight - item);
            // When off screen the bounds are left unchanged.
            if (right < minVisible || left > maxVisible) {
                return;
            }
            // This moves down to the row's start, up by half a column and a twelfth of a column,
            // and down by half an item.
            float top = (row * (spacing + itemSize)) - halfColumn + itemSize / 2 - columnWidth / 12;
            rectHeight = (int) (columnWidth * 1.2);

            if (mirrored) {
                setBounds(left + item + columnWidth * 0.03f,
                        top + item - columnWidth * 0.08f,
                        right + columnWidth * 0.03f,
                        top + rectHeight - item - columnWidth * 0.08f);
            } else {
                setBounds(left + item,
                        top + item,
                        right,
                        top + rectHeight - item);
            }
        }
    }

    private void setBounds(float left, float top, float right, float bottom) {
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }

    public void draw(Canvas canvas) {
        if (animating) {
            if (growing) {
                frames++;
                // frames stops at 50, which makes item 0. From then on updateRect does nothing and
                // the bounds stay at full size.
                if (frames >= 50) {
                    growing = false;
                }
            }
            // Uses the extent recorded by setPosition. An off-screen ring returns before rotating
            // or drawing.
            if (rightEdge < minVisible ||
                    leftEdge > maxVisible) {
                return;
            }
            // 模式1慢速旋转，模式3快速旋转
            if (mode == 1) {
                // The angle wraps to 0 once it passes 360.
                angle = angle > 360 ? 0 : angle + 0.13f;
            } else if (mode == 3) {
                angle = angle > 360 ? 0 : angle + 0.39f;
            }
        }

        updateRect();

        // Twelve arcs start 30° apart, and each sweeps 13° backward, leaving 17° gaps.
        int arcs = 12;
        for (int i = 0; i < arcs; i++) {
            canvas.drawArc(bounds, // 矩形大小
                    i * 30 + angle, // 起始角度坐标
                    -13, // 所构成的角度
                    false, // 是否连接圆心，true是扇形，false是圆弧
                    paint); // 画笔
        }
    }

    public void setVisibleRange(float minRange, float maxRange) {
        this.minVisible = minRange - columnWidth;
        this.maxVisible = maxRange + columnWidth;
    }

    public void setPosition(float column, float row) {
        this.column = column;
        this.row = row;

        float left = column * columnWidth - columnWidth / 8;
        leftEdge = left;
        rectHeight = (int) (columnWidth * 1.2);
        // Using the current frame count lets a move during growth keep the ring's current size.
        int item = (int) (50 - frames);
        float right = (left + rectHeight - item);
        rightEdge = right;
        float top = (row * (spacing + itemSize)) - halfColumn + itemSize / 2 - columnWidth / 12;

        if (mirrored) {
            setBounds(left + item + columnWidth * 0.03f,
                    top + item - columnWidth * 0.08f,
                    right + columnWidth * 0.03f,
                    top + rectHeight - item - columnWidth * 0.08f);
        } else {
            setBounds(left + item,
                    top + item,
                    right,
                    top + rectHeight - item);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
