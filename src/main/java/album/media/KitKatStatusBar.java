package album.media;

import android.app.Activity;
import android.view.WindowManager;

/**
 * KitKat status bar: translucent, so the screen draws behind it.
 */
public class KitKatStatusBar {

    public static void setStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
