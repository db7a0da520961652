/*
 * Draws each person's portrait background bitmap, then a stroked rectangular frame over it, using
 * coordinates stored in each FamilyTreePortraitInfo. Entries are kept or dropped by a point a
 * quarter column right of their left, tested against a clip range widened on both sides by the
 * width of the find_root drawable. In animation mode the horizontal coordinates shift by the
 * person's offset times fadeLevel and faded persons get lower alpha on both paints. reset leaves
 * animation mode and restores full alpha.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.milario.domain.FamilyTreePortraitInfo;
import com.alronor.app.alronor.R;

import app.familytree.util.BitmapScaler;

import java.util.List;

public class PortraitPainter {

    private float leftBgFrame;
    private float leftShadow;
    private float leftLineFrame;
    private float rightLineFrame;

    private float currentLeft;

    private final Paint bgPaint;
    private final Paint linePaint;

    private float clipLeft;
    private float clipRight;

    private String currentPersonCode;

    private boolean animating = false;

    private ArrayMap<String, Float> personOffsets;
    private ArrayMap<String, Boolean> fadedPersons;

    private List<FamilyTreePortraitInfo> portraitInfos;

    private int fadeLevel;

    private final float columnWidth;
    /**
     * Only the root drawable's width is kept; its bitmap is recycled as soon as the width is read.
     */
    private final float rootWidth;
    private final Bitmap portraitBgBitmap;

    public PortraitPainter(Context context) {
        bgPaint = new Paint();
        bgPaint.setColor(ContextCompat.getColor(context, R.color.color_back_white));
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(ContextCompat.getColor(context, R.color.bottom_bg));

        columnWidth = context.getResources().getDimension(R.dimen.columnWidth);

        Bitmap rootBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.find_root);
        rootWidth = rootBitmap.getWidth();
        rootBitmap.recycle();

        Bitmap bgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_portrait);
        // Background decoded once and scaled with factor 0.98, then reused for every portrait.
        portraitBgBitmap = BitmapScaler.scaleBitmap(bgBitmap, 0.98f);
        bgBitmap.recycle();
    }

    public void draw(Canvas canvas) {
        if (this.portraitInfos == null) {
            return;
        }
        for (FamilyTreePortraitInfo portraitInfo : this.portraitInfos) {

            if (portraitInfo == null) {
                continue;
            }

            // With left 300 and a 100 px column the test point is 325; this value is used only for
            // clipping.
            currentLeft = portraitInfo.left + 0.25f * columnWidth;

            if (currentLeft < clipLeft || currentLeft > clipRight) {
                continue;
            }
            leftBgFrame = portraitInfo.leftBgFrame;
            leftShadow = portraitInfo.leftShadow;
            leftLineFrame = portraitInfo.leftLineFrame;
            rightLineFrame = portraitInfo.rightLineFrame;

            currentPersonCode = portraitInfo.personCode;

            if (animating) {
                // Uses get rather than containsKey, so a key mapped to null is treated as absent
                // instead of unboxing null.
                if (this.personOffsets != null && this.personOffsets.get(currentPersonCode) != null) {
                    // One offset shifts all four horizontal coordinates alike, keeping background
                    // and frame aligned.
                    float offset = this.personOffsets.get(this.currentPersonCode) * this.fadeLevel;
                    leftBgFrame = leftBgFrame + offset;
                    leftShadow = leftShadow + offset;
                    leftLineFrame = leftLineFrame + offset;
                    rightLineFrame = rightLineFrame + offset;
                }

                if (this.fadedPersons != null && this.fadedPersons.containsKey(currentPersonCode)) {
                    // Both paints go from 254 at level 0 to 0 at level 80.
                    bgPaint.setAlpha((int) ((80 - this.fadeLevel) * 3.18));
                    linePaint.setAlpha((int) ((80 - this.fadeLevel) * 3.18));
                } else {
                    bgPaint.setAlpha(255);
                    linePaint.setAlpha(255);
                }
            }
            // 头像背景
            canvas.drawBitmap(portraitBgBitmap, leftBgFrame, portraitInfo.topBgFrame, bgPaint);

            // 长方形边框
            canvas.drawRect(leftLineFrame, portraitInfo.topLineFrame, rightLineFrame, portraitInfo.bottomLineFrame, linePaint);
        }
    }

    public void setClipRange(float clipLeft, float clipRight) {
        // A root drawable 60 px wide turns a visible range of 0 to 1080 into -60 to 1140.
        this.clipLeft = clipLeft - rootWidth;
        this.clipRight = clipRight + rootWidth;
    }

    public void setPortraitInfos(List<FamilyTreePortraitInfo> portraitInfos) {
        this.portraitInfos = portraitInfos;
    }

    public void setFadedPersons(ArrayMap<String, Boolean> fadedPersons) {
        this.fadedPersons = fadedPersons;
    }

    public void setPersonOffsets(ArrayMap<String, Float> personOffsets) {
        // Turns on offsetting and fading until reset.
        this.animating = true;
        this.personOffsets = personOffsets;
    }

    public void setFadeLevel(int fadeLevel) {
        this.fadeLevel = fadeLevel;
    }

    public void reset() {
        this.animating = false;
        bgPaint.setAlpha(255);
        linePaint.setAlpha(255);
    }

}
