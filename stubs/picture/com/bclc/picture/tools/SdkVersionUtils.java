// Stand-in for the PictureSelector library's com.bclc.picture.tools.SdkVersionUtils (library not served).
package com.bclc.picture.tools;

import android.os.Build;

public final class SdkVersionUtils {

    private SdkVersionUtils() {
    }

    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
