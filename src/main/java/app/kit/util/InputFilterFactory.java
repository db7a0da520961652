package app.kit.util;

import android.text.InputFilter;

/**
 * Login password fields: letters, digits and ASCII punctuation only, at most 20 characters.
 */
public class InputFilterFactory {

    private static final int MAX_PASSWORD_LENGTH = 20;

    public static InputFilter create() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c > 0x20 && c < 0x7f) {
                    kept.append(c);
                }
            }
            int room = MAX_PASSWORD_LENGTH - (dest.length() - (dend - dstart));
            if (room <= 0) {
                return "";
            }
            if (kept.length() > room) {
                kept.setLength(room);
            }
            return kept.length() == end - start ? null : kept.toString();
        };
    }
}
