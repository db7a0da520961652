/*
 * Picks a status bar helper by API level: Lollipop and newer receive light, KitKat ignores it, and
 * older versions do nothing.
 */
package album.media;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtils {

    /**
     * 设置状态栏是否是亮色
     * @param activity Activity
     * @param light 是否亮色
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setLightStatusBar(activity, light);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBar.setStatusBar(activity);
        }
    }
}
