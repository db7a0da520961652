/*
 * Draws per-person labels each frame in three passes: appellation text, then a gender or late-flag
 * icon, then a birth icon, so later passes paint over earlier ones. Each pass skips null entries
 * and entries whose stored left lies outside the clip range widened by one column on each side.
 * When offsets are enabled it moves the entry by its person's offset times fadeLevel and sets
 * alpha depending on whether the person is faded. All icons are decoded once in the constructor
 * and reused each frame, and one Paint serves text and bitmaps alike. setPersonOffsets enables
 * offsetting until reset, which also restores full alpha.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;

import com.milario.domain.FamilyTreeAppellationInfo;
import com.milario.domain.FamilyTreeBirthIconInfo;
import com.milario.domain.FamilyTreeGenderIconInfo;
import com.alronor.app.alronor.R;

import app.familytree.util.BitmapScaler;

import java.util.List;

public class FamilyTreeLabelPainter {

    /**
     * Shared by all three passes; its alpha carries over from one entry, pass and frame to the
     * next, so outside animation everything draws with the last alpha set until reset.
     */
    private final Paint paint = new Paint();

    private final Bitmap maleBitmap;
    private final Bitmap femaleBitmap;
    private final Bitmap lateManFlagBitmap;
    private final Bitmap lateWomanFlagBitmap;

    private final Bitmap birthInBitmap;
    private final Bitmap birthOutBitmap;

    private final Bitmap birthInGreenBitmap;
    private final Bitmap birthOutGreenBitmap;

    /**
     * Scratch reference chosen per icon inside the drawing loops.
     */
    private Bitmap currentBitmap;

    private String currentPersonCode;

    private ArrayMap<String, Float> personOffsets;
    private ArrayMap<String, Boolean> fadedPersons;
    /**
     * Set by setPersonOffsets and cleared by reset; while false, positions and alpha are left
     * untouched.
     */
    private boolean offsetsEnabled = false;

    private List<FamilyTreeAppellationInfo> appellations;
    private FamilyTreeGenderIconInfo[] genderIcons;
    private FamilyTreeBirthIconInfo[] birthIcons;
    private int fadeLevel;
    private float clipLeft;
    private float clipRight;
    private final float columnWidth;

    public FamilyTreeLabelPainter(Context context) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(BitmapScaler.dpToPx(context, 1.0F));
        paint.setTextSize(context.getResources().getDimension(R.dimen.appellationText));
        // With CENTER alignment the x given to drawText is the middle of the text, so an
        // appellation's left field acts as its center line.
        paint.setTextAlign(Paint.Align.CENTER);

        maleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.man_gender_icon);
        femaleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.woman_gender_icon);

        lateManFlagBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree_late_man_flag);
        lateWomanFlagBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree_late_woman_flag);

        birthInBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.birth_in_icon);
        birthOutBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.birth_out_icon);
        birthInGreenBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.birth_in_icon_green);
        birthOutGreenBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.birth_out_icon_green);

        // Used only by setClipRange to widen the visible window.
        columnWidth = context.getResources().getDimension(R.dimen.columnWidth);
    }

    /**
     * Draws each appellation string at its stored top; drawText treats that y as the text
     * baseline.
     */
    private void drawAppellations(Canvas canvas) {
        if (appellations != null) {
            float left = 0;
            for (FamilyTreeAppellationInfo appellationInfo : appellations) {
                if (appellationInfo == null) {
                    continue;
                }

                left = appellationInfo.left;

                // The test uses the stored left before any offset, so a shifted entry is kept or
                // dropped by its original position.
                if (left < clipLeft || left > clipRight) {
                    continue;
                }

                currentPersonCode = appellationInfo.personCode;

                if (offsetsEnabled) {
                    if (this.personOffsets != null &&
                            this.personOffsets.containsKey(currentPersonCode)) {
                        // An offset of -2 at level 10 draws the entry 20 px left of its stored
                        // position.
                        left = left + this.personOffsets.get(currentPersonCode) * this.fadeLevel;
                    }

                    if (this.fadedPersons != null && this.fadedPersons.containsKey(currentPersonCode)) {
                        // 240 - 3 * level gives 240 at level 0, 180 at level 20 and 0 at level 80;
                        // unfaded persons get 255.
                        paint.setAlpha(240 - 3 * this.fadeLevel);
                    } else {
                        paint.setAlpha(255);
                    }
                }

                canvas.drawText(appellationInfo.appellation, left, appellationInfo.top, paint);
            }
        }
    }

    /**
     * Draws a gender or late flag bitmap with its top-left corner at the entry's left and top.
     */
    private void drawGenderIcons(Canvas canvas) {
        if (genderIcons != null) {
            float left = 0;
            for (FamilyTreeGenderIconInfo genderIconInfo : genderIcons) {
                if (genderIconInfo == null) {
                    continue;
                }

                left = genderIconInfo.left;

                if (left < clipLeft || left > clipRight) {
                    continue;
                }

                currentPersonCode = genderIconInfo.personCode;

                if (offsetsEnabled) {
                    if (this.personOffsets != null &&
                            this.personOffsets.containsKey(currentPersonCode)) {
                        left = left + this.personOffsets.get(currentPersonCode) * this.fadeLevel;
                    }

                    if (this.fadedPersons != null && this.fadedPersons.containsKey(currentPersonCode)) {
                        paint.setAlpha(240 - 3 * this.fadeLevel);
                    } else {
                        paint.setAlpha(255);
                    }
                }

                // "0" female, "1" male, "2" late woman flag, "3" late man flag; any other code
                // falls back to the male icon. A switch on a null String throws
                // NullPointerException, so gender must be set.
                switch (genderIconInfo.gender) {
                    case "0":
                        currentBitmap = femaleBitmap;
                        break;
                    case "1":
                        currentBitmap = maleBitmap;
                        break;
                    case "2":
                        currentBitmap = lateWomanFlagBitmap;
                        break;
                    case "3":
                        currentBitmap = lateManFlagBitmap;
                        break;
                    default:
                        currentBitmap = maleBitmap;
                        break;
                }

                // BitmapFactory returns null when decoding fails, in which case no icon is drawn.
                if (currentBitmap != null) {
                    canvas.drawBitmap(currentBitmap, left, genderIconInfo.top, paint);
                }
            }
        }
    }

    /**
     * Draws a birth icon for the few codes that have one, positioned like the gender icons.
     */
    private void drawBirthIcons(Canvas canvas) {

        if (birthIcons != null) {
            float left = 0;
            for (FamilyTreeBirthIconInfo birthIconInfo : birthIcons) {
                if (birthIconInfo == null) {
                    continue;
                }

                left = birthIconInfo.left;

                if (left < clipLeft || left > clipRight) {
                    continue;
                }

                currentPersonCode = birthIconInfo.personCode;

                if (offsetsEnabled) {
                    if (this.personOffsets != null &&
                            this.personOffsets.containsKey(currentPersonCode)) {
                        left = left + this.personOffsets.get(currentPersonCode) * this.fadeLevel;
                    }

                    if (this.fadedPersons != null && this.fadedPersons.containsKey(currentPersonCode)) {
                        paint.setAlpha(240 - 3 * this.fadeLevel);
                    } else {
                        paint.setAlpha(255);
                    }
                }

                // Only "04", "05", "06" and "08" map to icons; every other code leaves
                // currentBitmap null and draws nothing. The code must not be null, since switching
                // on a null String throws.
                switch (birthIconInfo.birth) {
                    case "04":
                        currentBitmap = birthInGreenBitmap;
                        break;
                    case "05":
                        currentBitmap = birthInBitmap;
                        break;
                    case "06":
                        currentBitmap = birthOutBitmap;
                        break;
                    case "08":
                        currentBitmap = birthOutGreenBitmap;
                        break;
                    default:
                        currentBitmap = null;
                        break;
                }

                if (currentBitmap != null) {
                    canvas.drawBitmap(currentBitmap, left, birthIconInfo.top, paint);
                }
            }
        }
    }

    /**
     * Order sets the stacking: birth icons paint over gender icons, which paint over text.
     */
    public void draw(Canvas canvas) {
        drawAppellations(canvas);
        drawGenderIcons(canvas);
        drawBirthIcons(canvas);
    }

    public void setBirthIcons(FamilyTreeBirthIconInfo[] birthIcons) {
        this.birthIcons = birthIcons;
    }

    public void setGenderIcons(FamilyTreeGenderIconInfo[] genderIcons) {
        this.genderIcons = genderIcons;
    }

    public void setClipRange(float clipLeft, float clipRight) {

        this.clipLeft = clipLeft - columnWidth;
        // A visible range of 0 to 1080 with a 100 px column accepts entries whose left lies
        // between -100 and 1180.
        this.clipRight = clipRight + columnWidth;
    }

    public void setAppellations(List<FamilyTreeAppellationInfo> appellations, List<FamilyTreeGenderIconInfo> genderList) {
        // Only the appellation list is stored; icons arrive through setGenderIcons and
        // setBirthIcons.
        this.appellations = appellations;
    }

    public void setPersonOffsets(ArrayMap<String, Float> personOffsets) {
        // Turns on offsetting and per-person alpha in all three passes until reset.
        this.offsetsEnabled = true;
        this.personOffsets = personOffsets;
    }

    public void setFadedPersons(ArrayMap<String, Boolean> fadedPersons) {
        this.fadedPersons = fadedPersons;
    }

    public void setFadeLevel(int fadeLevel) {
        this.fadeLevel = fadeLevel;
    }

    public void reset() {
        this.offsetsEnabled = false;
        // Full alpha restored so the next frame outside animation draws opaque.
        paint.setAlpha(255);
    }
}
