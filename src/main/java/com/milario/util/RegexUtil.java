/*
 * Tests whether text has the shape of an integer or a decimal, and strips everything but ASCII
 * letters and CJK characters from text. Null or empty input is never numeric.
 */
package com.milario.util;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegexUtil {
    private static final Pattern invalidCharPattern = Pattern.compile("[^a-zA-Z\u4e00-\u9fa5]");

    // 整数 正则表达式
    private static final Pattern integerPattern = Pattern.compile("^[-+]?[\\d]*$");
    // 小数的 正则表达式
    private static Pattern decimalPattern = Pattern.compile("^[-\\+]?[.\\d]*$");

    public static boolean isDecimal(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        return decimalPattern.matcher(str).matches();
    }

    public static boolean isInteger(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        return integerPattern.matcher(str).matches();
    }

    // 只保留字母和汉字
    public static String removeInvalidChars(String input) throws PatternSyntaxException {
        // A null input throws from matcher; for example, "Ab 1中!" becomes "Ab中".
        return invalidCharPattern.matcher(input).replaceAll("").trim();
    }

}
