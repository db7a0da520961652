package app.common.util;

import android.graphics.Bitmap;

import app.core.bitmap.BitmapUtils;

/**
 * Loads a local image file for sharing and frees it afterwards.
 */
public class ImageUtils {

    public static Bitmap loadBitmap(String path) {
        return BitmapUtils.decodeFile(path);
    }

    public static void recycle(Bitmap bitmap) {
        BitmapUtils.recycle(bitmap);
    }
}
