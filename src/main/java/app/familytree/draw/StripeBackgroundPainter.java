/*
 * Paints full-width horizontal bands stacked downward from y = 0: count stripes of cellHeight
 * each, colored by cycling through six paints starting at phase, with cellSpace gaps filled in a
 * separate space color. On the last stripe it also fills from top down to 0 and from the end of
 * the stack down to bottom in the space color. Horizontal extent and outer limits come from
 * setBounds, colors and sizes from resources at construction.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.alronor.app.alronor.R;

public class StripeBackgroundPainter {

    private Paint stripePaint0;
    private Paint stripePaint1;
    private Paint stripePaint2;
    private Paint stripePaint3;
    private Paint stripePaint4;
    private Paint stripePaint5;

    private Paint spacePaint;

    private int phase = 0;
    private int count;
    private int cellHeight;
    private int cellSpace;

    private final Context context;

    private float left;
    private float right;

    private float top;
    private float bottom;

    private float currentTop;
    private float currentBottom;

    public StripeBackgroundPainter(Context context) {

        this.context = context;

        // Must run before applyColors, which sets colors on these paints.
        createPaints();

        applyColors();
    }

    private void applyColors() {
        // With a null context the paints keep their default color and both cell sizes stay 0.
        if (this.context == null) {
            return;
        }

        stripePaint0.setColor(ContextCompat.getColor(context, R.color.color_back_line1));
        stripePaint1.setColor(ContextCompat.getColor(context, R.color.color_back_line2));
        stripePaint2.setColor(ContextCompat.getColor(context, R.color.color_back_line3));
        stripePaint3.setColor(ContextCompat.getColor(context, R.color.color_back_line4));
        stripePaint4.setColor(ContextCompat.getColor(context, R.color.color_back_line5));
        stripePaint5.setColor(ContextCompat.getColor(context, R.color.color_back_line6));
        spacePaint.setColor(ContextCompat.getColor(context, R.color.color_back_tree_space_white));

        // Dimensions are truncated to whole pixels.
        this.cellHeight = (int) context.getResources().getDimension(R.dimen.backgroundItem);
        this.cellSpace = (int) context.getResources().getDimension(R.dimen.backgroundSpace);
    }

    private void createPaints() {

        stripePaint0 = new Paint();
        stripePaint1 = new Paint();
        stripePaint2 = new Paint();
        stripePaint3 = new Paint();
        stripePaint4 = new Paint();
        stripePaint5 = new Paint();
        spacePaint = new Paint();
    }

    public void draw(Canvas canvas) {

        // A count of 0 draws nothing, including the space fills.
        for (int i = 0; i < this.count; ++i) {

            // With cellHeight 40 and cellSpace 4, stripe 2 spans 88 to 128.
            currentTop = i * this.cellHeight + i * this.cellSpace;
            currentBottom = (i + 1) * this.cellHeight + i * this.cellSpace;

            // Phase shifts the color cycle: with phase 4, stripe 0 uses stripePaint4 and stripe 2
            // uses stripePaint0. A negative sum leaves a negative remainder that matches no case,
            // so that stripe is not drawn.
            switch ((phase + i) % 6) {
                case 0:
                    canvas.drawRect(left, currentTop, right, currentBottom, stripePaint0);
                    break;
                case 1:
                    canvas.drawRect(left, currentTop, right, currentBottom, stripePaint1);
                    break;
                case 2:
                    canvas.drawRect(left, currentTop, right, currentBottom, stripePaint2);
                    break;
                case 3:
                    canvas.drawRect(left, currentTop, right, currentBottom, stripePaint3);
                    break;
                case 4:
                    canvas.drawRect(left, currentTop, right, currentBottom, stripePaint4);
                    break;
                case 5:
                    canvas.drawRect(left, currentTop, right, currentBottom, stripePaint5);
                    break;
            }

            // Each stripe but the last gets a gap of cellSpace below it.
            if (i < this.count - 1) {
                canvas.drawRect(left, currentBottom, right, currentBottom + this.cellSpace, spacePaint);
            } else {
                // Covers the area between top and y = 0, above the first stripe.
                canvas.drawRect(left, top, right, 0, spacePaint);
                // The stack ends at count stripes plus count - 1 gaps: 3 stripes of 40 with gaps
                // of 4 end at 128, filled from there to bottom.
                canvas.drawRect(left, count * this.cellHeight + (count - 1) * this.cellSpace, right, bottom, spacePaint);
            }
        }
    }

    public int getCount() {
        return this.count;
    }

    public void setBounds(float left, float right, float top, float bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public void setPhase(int phase) {
        // Any int is accepted; only its remainder modulo 6 matters.
        this.phase = phase;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
