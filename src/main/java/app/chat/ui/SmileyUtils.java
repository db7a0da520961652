/*
 * Turns emoji codes in text into inline images. Two registries map a literal-text pattern to an
 * image: the small one is seeded from EmojiResources smileys and the big one from big smileys.
 * Entries from the app config's emoji map are added to both registries. getSmiledText and
 * getBigSmiledText wrap text in a new Spannable and apply one registry each, setting an ImageSpan
 * over every match that does not collide with a wider existing image. Each value is either a local
 * file path string or a drawable resource id.
 */
package app.chat.ui;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.velnovia.domain.Emojicon;

import app.config.AppConfig;
import app.resource.EmojiResources;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyUtils {
    private static final Spannable.Factory sSpannableFactory = Spannable.Factory.getInstance();

    /**
     * Keyed by compiled Pattern in a HashMap, so the order in which codes are applied is not
     * defined; when two codes overlap, which one wins is not fixed.
     */
    private static final Map<Pattern, Object> emoticons = new HashMap<Pattern, Object>();
    private static final Map<Pattern, Object> bemoticons = new HashMap<Pattern, Object>();

    static {
        for (Emojicon s : EmojiResources.getSmileys()) {
            addPattern(s.getContent(), s.getIcon());
        }

        for (Emojicon s : EmojiResources.getBigSmileys()) {
            addBigPattern(s.getContent(), s.getIcon());
        }

        AppConfig.AppConfigData config = AppConfig.getInstance().getConfigData();
        if (config != null && config.getEmojiMap() != null) {
            for (Map.Entry<String, Object> entry : config.getEmojiMap().entrySet()) {
                addPattern(entry.getKey(), entry.getValue());
                addBigPattern(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void addPattern(String smile, Object resource) {
        // Pattern.quote makes the code match literally, so characters such as "[" or "." are not
        // regex syntax. Pattern uses identity equality, so registering the same code twice adds a
        // second entry instead of replacing the first.
        emoticons.put(Pattern.compile(Pattern.quote(smile)), resource);
    }

    public static void addBigPattern(String smile, Object resource) {
        bemoticons.put(Pattern.compile(Pattern.quote(smile)), resource);
    }

    /**
     * replace existing spannable with smiles
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        for (Map.Entry<Pattern, Object> entry : emoticons.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // Image spans lying wholly inside the match are removed so the new image replaces
                // them. If any overlapping span reaches outside the match, this occurrence is
                // skipped; for example, an earlier image over 0–6 blocks a match over 0–3.
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class))
                    if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end())
                        spannable.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    hasChanges = true;
                    Object value = entry.getValue();
                    // A String not starting with "http" is treated as a local file path; every
                    // other value goes to the branch that treats it as a drawable resource id.
                    if (value instanceof String && !((String) value).startsWith("http")) {
                        File file = new File((String) value);
                        if (!file.exists() || file.isDirectory()) {
                            // A missing file or a directory ends the whole scan with false, even
                            // if spans were already set; any codes not yet visited are left
                            // unprocessed.
                            return false;
                        }
                        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the span extends
                        // it, while text inserted at its end does not.
                        spannable.setSpan(new ImageSpan(context,
                                Uri.fromFile(file)), matcher.start(), matcher.end(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new ImageSpan(context, (Integer) value), matcher.start(), matcher.end(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return hasChanges;
    }

    /**
     * Same matching and replacement rules as addSmiles, applied to the big-emoji registry.
     */
    public static boolean addBigSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        for (Map.Entry<Pattern, Object> entry : bemoticons.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class))
                    if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end())
                        spannable.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    hasChanges = true;
                    Object value = entry.getValue();
                    if (value instanceof String && !((String) value).startsWith("http")) {
                        File file = new File((String) value);
                        if (!file.exists() || file.isDirectory()) {
                            return false;
                        }
                        spannable.setSpan(new ImageSpan(context,
                                Uri.fromFile(file)), matcher.start(), matcher.end(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new ImageSpan(context, (Integer) value), matcher.start(), matcher.end(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return hasChanges;
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Works on a new Spannable built from the text, so the caller's CharSequence is untouched;
        // the boolean from addSmiles is discarded.
        Spannable spannable = sSpannableFactory.newSpannable(text);
        addSmiles(context, spannable);
        return spannable;
    }

    public static Spannable getBigSmiledText(Context context, CharSequence text) {
        Spannable spannable = sSpannableFactory.newSpannable(text);
        addBigSmiles(context, spannable);
        return spannable;
    }
}
