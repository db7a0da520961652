/*
 * Keeps one process-wide application Context for later static lookup. Call init before getContext,
 * because getContext throws NullPointerException with a message while nothing is stored.
 */
package app.context;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Objects;

public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static Context getContext() {
        return Objects.requireNonNull(context, "u should init first");
    }

    public static void init(Context context) {
        // Stores the application context, not the component passed in, so the field never holds an
        // Activity.
        AppContextHolder.context = context.getApplicationContext();
    }
}
