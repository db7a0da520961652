package album.media;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Lollipop and later: a light status bar gets dark icons (from Android 6.0), a dark one light
 * icons.
 */
public class LollipopStatusBar {

    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
