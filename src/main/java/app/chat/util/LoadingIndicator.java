package app.chat.util;

import android.view.View;

/**
 * Marks a message thumbnail as busy while its file downloads: dimmed and not clickable until
 * hide() is called.
 */
public class LoadingIndicator {

    private static final float BUSY_ALPHA = 0.5f;

    public static void show(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(BUSY_ALPHA);
        view.setEnabled(false);
    }

    public static void hide(View view) {
        if (view == null) {
            return;
        }
        view.post(() -> {
            view.setAlpha(1f);
            view.setEnabled(true);
        });
    }
}
