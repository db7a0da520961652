/*
 * Static drawing helpers: a rounded, anti-aliased Paint, fixed colors parsed from hex strings, a
 * fixed limit value, and a one-dp stroke width converted to pixels.
 */
package ui.style;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class StyleUtils {

    /**
     * Dip value to pixels
     */
    private static float toPx(float value, Resources resources) {
        // The density comes from the given Resources, so the result depends on the screen; on a
        // display with density 2.0, 1dp becomes 2.0 pixels.
        DisplayMetrics dm = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm);
    }

    /**
     * Create paint styled
     */
    public static Paint createPaint() {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        // ROUND join and cap give stroked paths rounded corners and rounded segment ends.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        return paint;
    }

    /**
     * Red color
     */
    public static int getErrorColor() {
        // Each call parses the string again and returns an ARGB int with full alpha.
        return Color.parseColor("#F44336");
    }

    /**
     * White color
     */
    public static int getWhiteColor() {
        return Color.parseColor("#FFFFFF");
    }

    /**
     * Blue color
     */
    public static int getBlueColor() {
        // Returns the same value as getPrimaryColor.
        return Color.parseColor("#57aafe");
    }

    /**
     * Main color
     */
    public static int getPrimaryColor() {
        return Color.parseColor("#57aafe");
    }

    /**
     * Default limit
     */
    public static int getDefaultLimit() {
        return 1000;
    }

    /**
     * Stroke width, 1dp in pixels
     */
    public static float getStrokeWidth(Resources resources) {
        return toPx(1, resources);
    }

    public static boolean isEnabled() {
        return true;
    }

}
