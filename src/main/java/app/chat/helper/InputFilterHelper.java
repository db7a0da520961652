package app.chat.helper;

import android.text.InputFilter;

/**
 * 输入过滤
 */
public class InputFilterHelper {
    /** A filter for personal names: keeps Chinese characters and the middle dot, drops the rest. */
    public static InputFilter createNameFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((c >= '\u4e00' && c <= '\u9fa5') || c == '·') {
                    kept.append(c);
                } else {
                    changed = true;
                }
            }
            return changed ? kept.toString() : null;
        };
    }
}
