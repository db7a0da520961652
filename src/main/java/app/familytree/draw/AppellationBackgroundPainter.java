/*
 * Fills a colored rectangle behind each appellation, choosing one of seven resource colors from
 * the entry's family number modulo 7. Entries whose rectangle does not lie wholly inside the clip
 * range, widened by one column on each side, are skipped. After setPersonOffsets, each person's
 * rectangle is shifted by offset times fadeLevel and alpha may be changed per person; reset turns
 * that mode off.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.milario.domain.AppellationBgInfo;
import com.milario.util.RegexUtil;
import com.alronor.app.alronor.R;

import java.util.List;

public class AppellationBackgroundPainter {

    private final Paint paint = new Paint();

    private String currentPersonCode;

    private float currentLeft, currentRight;

    private float clipLeft;
    private float clipRight;
    private float columnWidth;

    private ArrayMap<String, Float> personOffsets;
    private ArrayMap<String, Boolean> fadedPersons;
    private List<AppellationBgInfo> appellationBgs;
    private int fadeLevel;
    private boolean animating;

    private int bgColor1;
    private int bgColor2;
    private int bgColor3;
    private int bgColor4;
    private int bgColor5;
    private int bgColor6;
    private int bgColor7;

    public AppellationBackgroundPainter(Context context) {
        loadColors(context);
    }

    /**
     * Strings RegexUtil.isInteger rejects fall back to bgColor4. A negative number keeps its sign
     * under Java's %, e.g. -3 % 7 is -3, so it reaches default and also gets bgColor4.
     */
    private int colorForFamilyNumber(String familyNumber){
        int color;
        if (RegexUtil.isInteger(familyNumber)) {
            int nFamilyNumber = Integer.parseInt(familyNumber);

            // A family number of "9" gives 9 % 7 = 2, selecting bgColor3.
            switch (nFamilyNumber % 7) {
                case 0:
                    color = bgColor1;
                    break;
                case 1:
                    color = bgColor2;
                    break;
                case 2:
                    color = bgColor3;
                    break;
                case 3:
                    color = bgColor4;
                    break;
                case 4:
                    color = bgColor5;
                    break;
                case 5:
                    color = bgColor6;
                    break;
                case 6:
                    color = bgColor7;
                    break;
                default:
                    color = bgColor4;
                    break;
            }
        } else {
            color = bgColor4;
        }

        return color;
    }

    private void loadColors(Context context) {
        bgColor1 = ContextCompat.getColor(context, R.color.color_bg_appellation1);
        bgColor2 = ContextCompat.getColor(context, R.color.color_bg_appellation2);
        bgColor3 = ContextCompat.getColor(context, R.color.color_bg_appellation3);
        bgColor4 = ContextCompat.getColor(context, R.color.color_bg_appellation4);
        bgColor5 = ContextCompat.getColor(context, R.color.color_bg_appellation5);
        bgColor6 = ContextCompat.getColor(context, R.color.color_bg_appellation6);
        bgColor7 = ContextCompat.getColor(context, R.color.color_bg_appellation7);

        // Read here because the constructor only calls loadColors; setClipRange needs it for
        // widening.
        this.columnWidth = context.getResources().getDimension(R.dimen.columnWidth);
    }

    public void draw(Canvas canvas) {
        if (this.appellationBgs != null) {

            for (AppellationBgInfo appellationBgInfo : this.appellationBgs) {
                if (appellationBgInfo == null) {
                    continue;
                }

                currentLeft = appellationBgInfo.left;
                currentRight = appellationBgInfo.right;

                // Both edges are tested, so the whole rectangle must fit in the widened range; the
                // test uses positions before any offset.
                if (currentLeft < clipLeft || currentRight > clipRight) {
                    continue;
                }

                // setColor replaces alpha as well, so each entry starts from its color's own alpha
                // before the animation branch can override it.
                paint.setColor(colorForFamilyNumber(appellationBgInfo.getFamilyNumber()));

                currentPersonCode = appellationBgInfo.getPersonCode();

                // Outside animation mode the rectangle is drawn exactly at its stored coordinates.
                if (animating) {
                    if (this.personOffsets != null && this.personOffsets.containsKey(currentPersonCode)) {
                        currentLeft = currentLeft + this.personOffsets.get(currentPersonCode) * this.fadeLevel;
                        currentRight = currentRight + this.personOffsets.get(currentPersonCode) * this.fadeLevel;

                    }

                    if (this.fadedPersons != null && this.fadedPersons.containsKey(currentPersonCode)) {
                        // Alpha runs from 254 at level 0 to 0 at level 80.
                        paint.setAlpha((int) ((80 - this.fadeLevel) * 3.18F));
                    } else {
                        paint.setAlpha(255);
                    }
                }

                canvas.drawRect(currentLeft, appellationBgInfo.top, currentRight, appellationBgInfo.bottom, paint);
            }
        }
    }

    public void setClipRange(float clipLeft, float clipRight) {

        // A visible range of 0 to 1080 with a 100 px column accepts rectangles between -100 and
        // 1180.
        this.clipLeft = clipLeft - columnWidth;
        this.clipRight = clipRight + columnWidth;
    }

    public void setAppellationBgs(List<AppellationBgInfo> appellationBgInfos) {
        this.appellationBgs = appellationBgInfos;
    }

    public void setPersonOffsets(ArrayMap<String, Float> personOffsets) {
        // Turns on offsetting in draw until reset.
        this.animating = true;
        this.personOffsets = personOffsets;
    }

    public void setFadeLevel(int fadeLevel) {
        this.fadeLevel = fadeLevel;
    }

    public void reset() {
        // Offsets and level are kept but ignored until setPersonOffsets is called again.
        this.animating = false;
    }
}
