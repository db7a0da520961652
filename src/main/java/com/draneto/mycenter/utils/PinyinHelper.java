package com.draneto.mycenter.utils;

import android.icu.text.Transliterator;

/**
 * Han characters to lower-case toneless pinyin, for search and index letters. Each Han
 * character becomes its syllable with no separator ("张三" gives "zhangsan", initials "zs");
 * other characters are kept as they are.
 */
public class PinyinHelper {

    private static PinyinHelper instance;
    private static Transliterator transliterator;

    public PinyinHelper() {
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    private static synchronized String syllable(String han) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Lower");
        }
        return transliterator.transliterate(han).trim();
    }

    private static boolean isHan(int codePoint) {
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
    }

    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            sb.append(isHan(cp) ? syllable(ch) : ch);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    public String getInitials(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (isHan(cp)) {
                String s = syllable(ch);
                sb.append(s.isEmpty() ? ch : s.substring(0, 1));
            } else {
                sb.append(ch);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
