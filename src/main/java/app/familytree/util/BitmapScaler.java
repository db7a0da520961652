package app.familytree.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * dp to pixel conversion and bitmap scaling for the tree and list drawing code.
 */
public class BitmapScaler {

    public BitmapScaler() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Scales both sides by the given factor.
     */
    public static Bitmap scale(Bitmap src, float factor) {
        if (src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static Bitmap scaleBy(Bitmap src, float factor) {
        return scale(src, factor);
    }

    public static Bitmap scaleBitmap(Bitmap src, float factor) {
        return scale(src, factor);
    }

    /**
     * Crops the centre square of the bitmap and scales it to size x size pixels.
     */
    public static Bitmap scale(Bitmap src, int size) {
        if (src == null || size <= 0) {
            return src;
        }
        int side = Math.min(src.getWidth(), src.getHeight());
        int x = (src.getWidth() - side) / 2;
        int y = (src.getHeight() - side) / 2;
        Bitmap square = Bitmap.createBitmap(src, x, y, side, side);
        return Bitmap.createScaledBitmap(square, size, size, true);
    }

    public static Bitmap scaleTo(Bitmap src, float size) {
        return scale(src, Math.round(size));
    }
}
