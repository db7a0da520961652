/*
 * Draws a translucent arc with a fixed text label over each person whose add-person fee status is
 * "0" or "3", skipping entries outside a horizontal clip window. Callers supply the status list
 * and clip range, and, while a layout animation runs, per-person offsets, faded persons and a fade
 * level. During animation draw shifts each arc and label by offset times level and lowers alpha
 * for faded persons. Outside animation arcs are cached per person code until the list is replaced;
 * animated arcs are rebuilt every frame in one reused Path. reset leaves animation mode and
 * restores the default alphas.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.milario.domain.FamilyTreeAddPersonStatusInfo;
import com.alronor.app.alronor.R;

import app.familytree.util.BitmapScaler;

import java.util.List;

public class AddPersonStatusPainter {

    /**
     * Scratch oval bounds, overwritten before every addArc call.
     */
    private final RectF arcRect;
    private final Paint bgPaint;
    private final Paint textPaint;

    /** The arc of the person being drawn while animating, rebuilt each frame; never cached. */
    private final Path arcPath;
    /**
     * Keyed by person code and emptied only by setAddPersonStatuses, so a cached arc keeps the
     * position it had when built and entries sharing a code share one arc.
     */
    private ArrayMap<String, Path> pathCache;

    private float currentRightArc;

    private float currentLeft;
    private float currentLeftTip;

    private float clipLeft;
    private float clipRight;

    private String personCode;

    private List<FamilyTreeAddPersonStatusInfo> addPersonStatuses;

    /**
     * Per-person horizontal step multiplied by fadeLevel; an offset of 1.5 at level 20 moves that
     * arc, its text anchor and its right edge 30 px.
     */
    private ArrayMap<String, Float> personOffsets;
    /**
     * Only key presence is tested; the Boolean values are never read.
     */
    private ArrayMap<String, Boolean> fadedPersons;
    private int fadeLevel;
    private boolean animating = false;

    private final int arcInset;

    private final String noJoinText;

    public AddPersonStatusPainter(Context context) {
        // A quarter column, truncated to int; setClipRange subtracts four of these from the left
        // edge, about one column.
        arcInset = (int) (context.getResources().getDimension(R.dimen.columnWidth) * 0.25f);
        float appellationTextSize = context.getResources().getDimension(R.dimen.appellationText);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ContextCompat.getColor(context, R.color.color_back_white));
        bgPaint.setAlpha(200);

        textPaint = new Paint();
        textPaint.setStrokeWidth(BitmapScaler.dpToPx(context, 1.0F));
        textPaint.setTextSize(appellationTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.main_tab_text_color));
        textPaint.setTextAlign(Paint.Align.CENTER);

        arcRect = new RectF();
        arcPath = new Path();
        pathCache = new ArrayMap<String, Path>(128);

        noJoinText = context.getString(R.string.no_join_clan);
    }

    public void draw(Canvas canvas) {
        if (this.addPersonStatuses == null || this.addPersonStatuses.size() == 0) {
            return;
        }
        for (FamilyTreeAddPersonStatusInfo fotInfo : this.addPersonStatuses) {
            if (fotInfo == null) {
                continue;
            }

            // Any other status, null included, draws nothing.
            if (!"0".equals(fotInfo.addPersonFeeStatus) &&
                    !"3".equals(fotInfo.addPersonFeeStatus)) {
                continue;
            }

            currentLeft = fotInfo.left;

            // The test uses the stored left before any animation offset is added.
            if (currentLeft < clipLeft || currentLeft > clipRight) {
                continue;
            }

            currentLeftTip = fotInfo.leftTip;
            currentRightArc = fotInfo.rightArc;
            personCode = fotInfo.personCode;

            Path path;
            if (animating) {
                if (this.personOffsets != null && this.personOffsets.containsKey(this.personCode)) {
                    currentLeft = currentLeft + this.personOffsets.get(this.personCode) * this.fadeLevel;
                    currentLeftTip = currentLeftTip + this.personOffsets.get(this.personCode) * this.fadeLevel;
                    currentRightArc = currentRightArc + this.personOffsets.get(this.personCode) * this.fadeLevel;
                }

                if (this.fadedPersons != null && this.fadedPersons.containsKey(this.personCode)) {
                    // Alpha falls linearly with level: text goes from 254 at level 0 to 0 at level
                    // 80, the background from 200 to 0.
                    textPaint.setAlpha((int) ((80 - this.fadeLevel) * 3.18F));
                    bgPaint.setAlpha((int) ((80 - this.fadeLevel) * 2.5F));
                } else {
                    textPaint.setAlpha(255);
                    bgPaint.setAlpha(200);
                }
                path = arcPath;
                path.reset();
                arcRect.set(currentLeft, fotInfo.topArc, currentRightArc, fotInfo.bottomArc);
                // Android measures angles clockwise from 3 o'clock, so 205° plus a 130° sweep ends
                // at 335° and traces the upper part of the oval.
                path.addArc(arcRect, 205, 130);
            } else {
                path = pathCache.get(personCode);
                if (path == null) {
                    path = new Path();
                    arcRect.set(currentLeft, fotInfo.topArc, currentRightArc, fotInfo.bottomArc);
                    path.addArc(arcRect, 205, 130);
                    pathCache.put(this.personCode, path);
                }
            }
            // 弧线
            canvas.drawPath(path, bgPaint);
            // Paint alpha carries over between entries and frames, so outside animation the last
            // alpha set stays until reset.
            canvas.drawText(noJoinText, currentLeftTip, fotInfo.topTip, textPaint);
        }
    }

    public void setAddPersonStatuses(List<FamilyTreeAddPersonStatusInfo> addPersonStatuses) {
        this.addPersonStatuses = addPersonStatuses;
        pathCache.clear();
    }

    public void setClipRange(float clipLeft, float clipRight) {
        // With a column of 100, arcInset is 25 and the left edge moves 100 lower; the right edge
        // is not widened.
        this.clipLeft = clipLeft - arcInset * 4;
        this.clipRight = clipRight;
    }

    public void setFadedPersons(ArrayMap<String, Boolean> fadedPersons) {
        this.fadedPersons = fadedPersons;
    }

    public void setPersonOffsets(ArrayMap<String, Float> personOffsets) {
        // Switches draw into the offset and fade branch until reset is called.
        this.animating = true;
        this.personOffsets = personOffsets;
    }

    public void setFadeLevel(int fadeLevel) {
        this.fadeLevel = fadeLevel;
    }

    public void reset() {
        this.animating = false;
        textPaint.setAlpha(255);
        bgPaint.setAlpha(200);
    }

}
