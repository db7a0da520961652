package app.chat.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

import app.common.SettingsStore;
import com.milario.application.MyApplication;

/**
 * Puts UI text and server text into the script chosen in FontSettingActivity: mode 2 gives
 * traditional characters, mode 0 follows the system locale, modes 1 and 3 keep simplified.
 */
public class TextFormatter {

    private static volatile TextFormatter instance;

    private Transliterator toTraditional;

    private TextFormatter() {
    }

    public static TextFormatter getInstance() {
        if (instance == null) {
            synchronized (TextFormatter.class) {
                if (instance == null) {
                    instance = new TextFormatter();
                }
            }
        }
        return instance;
    }

    /**
     * Whether the chosen script is traditional: mode 2, or mode 0 with a system locale of
     * Taiwan, Hong Kong, Macau or the Hant script.
     */
    private boolean isTraditional() {
        Context context = MyApplication.getAppContext();
        if (context == null) {
            return false;
        }
        int mode = SettingsStore.getLanguageMode(context);
        if (mode == 2) {
            return true;
        }
        if (mode == 0) {
            Configuration config = Resources.getSystem().getConfiguration();
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
            String country = locale.getCountry();
            return "Hant".equals(locale.getScript()) || "TW".equals(country)
                    || "HK".equals(country) || "MO".equals(country);
        }
        return false;
    }

    public String format(String text) {
        if (text == null || text.isEmpty() || !isTraditional()) {
            return text;
        }
        synchronized (this) {
            if (toTraditional == null) {
                toTraditional = Transliterator.getInstance("Hans-Hant");
            }
            return toTraditional.transliterate(text);
        }
    }

    public String convert(String text) {
        return format(text);
    }

    public String translate(String text) {
        return format(text);
    }

    public String getText(String text) {
        return format(text);
    }

    public String decode(String text) {
        return format(text);
    }

    public String formatName(String name) {
        return format(name);
    }

    public String formatText(String text) {
        return format(text);
    }

    public String formatRegionName(String regionName) {
        return format(regionName);
    }

    /**
     * Converts the text of an HTML snippet and keeps its markup; the view that shows it parses
     * the HTML.
     */
    public String parseHtml(String html) {
        return format(html);
    }
}
