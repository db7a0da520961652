package app.base.util;

import androidx.core.content.ContextCompat;

import com.milario.application.MyApplication;

/**
 * Colour resources resolved against the application context.
 */
public class ColorHelper {

    private static ColorHelper instance;

    private ColorHelper() {
    }

    public static synchronized ColorHelper getInstance() {
        if (instance == null) {
            instance = new ColorHelper();
        }
        return instance;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(MyApplication.getAppContext(), colorRes);
    }
}
