// Stand-in for the PictureSelector library's com.bclc.picture.tools.MediaUtils (library not served).
package com.bclc.picture.tools;

public final class MediaUtils {

    private MediaUtils() {
    }

    /** An image counts as long when it is more than three times as high as it is wide. */
    public static boolean isLongImage(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        return height > width * 3;
    }
}
