/*
 * Draws a column of year labels at one x position, one label per row, cycling through six paints
 * whose colors come from resources. setLabels supplies the texts keyed by row index together with
 * how many rows to draw, and setLabelX sets the x position. draw computes each row's baseline from
 * the row height and spacing loaded with the colors.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.alronor.app.alronor.R;

public class YearLabels {

    private SparseArray<String> labels;
    private float labelX;
    private int rowHeight;
    private int rowSpacing;
    private int labelY;
    /**
     * Stays 6 until setLabels supplies a count.
     */
    private int rowCount = 6;  //默认6个

    private Paint yearPaint1;
    private Paint yearPaint2;
    private Paint yearPaint3;
    private Paint yearPaint4;
    private Paint yearPaint5;
    private Paint yearPaint6;
    private final Context context;

    public YearLabels(Context context) {
        this.context = context;
        initPaints();
        // This must follow initPaints, because it sets colors on the paints created there. It also
        // loads the row dimensions used by draw.
        applyColors();
    }

    private void applyColors() {
        if (context == null) return;

        yearPaint1.setColor(ContextCompat.getColor(context, R.color.years1));
        yearPaint2.setColor(ContextCompat.getColor(context, R.color.years2));
        yearPaint3.setColor(ContextCompat.getColor(context, R.color.years3));
        yearPaint4.setColor(ContextCompat.getColor(context, R.color.years4));
        yearPaint5.setColor(ContextCompat.getColor(context, R.color.years5));
        yearPaint6.setColor(ContextCompat.getColor(context, R.color.years6));

        rowHeight = (int) (context.getResources().getDimension(R.dimen.backgroundItem));
        rowSpacing = (int) (context.getResources().getDimension(R.dimen.backgroundSpace));
    }

    private void initPaints() {
        float fontSize = context.getResources().getDimension(R.dimen.infoText);
        yearPaint1 = new Paint();
        yearPaint1.setTextSize(fontSize);
        yearPaint2 = new Paint();
        yearPaint2.setTextSize(fontSize);
        yearPaint3 = new Paint();
        yearPaint3.setTextSize(fontSize);
        yearPaint4 = new Paint();
        yearPaint4.setTextSize(fontSize);
        yearPaint5 = new Paint();
        yearPaint5.setTextSize(fontSize);
        yearPaint6 = new Paint();
        yearPaint6.setTextSize(fontSize);
    }

    public void draw(Canvas canvas) {
        if (labels == null || labels.size() == 0) return;

        // rowCount may exceed the labels supplied. SparseArray.get returns null for missing rows,
        // and those are skipped below.
        for (int i = 0; i < rowCount; i++) {
            // Rows are rowHeight + rowSpacing apart. With height 100 and spacing 20, row 0 sits at
            // 30 and row 1 at 150.
            labelY = i * rowHeight + rowSpacing * (i + 2) - rowSpacing / 2;
            String label = labels.get(i);
            // Missing rows, empty strings and the literal text "null" are not drawn.
            if (label == null || label.length() <= 0 || "null".equals(label)) continue;

            // i % 6 picks the paint, so row 6 reuses yearPaint1's color.
            switch (i % 6) {
                case 0:
                    canvas.drawText(label, labelX, labelY, yearPaint1);
                    break;
                case 1:
                    canvas.drawText(label, labelX, labelY, yearPaint2);
                    break;
                case 2:
                    canvas.drawText(label, labelX, labelY, yearPaint3);
                    break;
                case 3:
                    canvas.drawText(label, labelX, labelY, yearPaint4);
                    break;
                case 4:
                    canvas.drawText(label, labelX, labelY, yearPaint5);
                    break;
                case 5:
                    canvas.drawText(label, labelX, labelY, yearPaint6);
                    break;
            }
        }
    }

    public void setLabelX(float labelX) {
        this.labelX = labelX;
    }

    public void setLabels(SparseArray<String> labels,int rowCount) {
        this.labels = labels;
        this.rowCount = rowCount;
    }


}
