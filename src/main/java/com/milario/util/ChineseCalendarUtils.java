package com.milario.util;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

import java.util.Locale;

/**
 * Gregorian to Chinese lunar dates on ICU's ChineseCalendar.
 */
public class ChineseCalendarUtils {

    /** ICU's extended Chinese year minus this is the Gregorian year in which that lunar year starts. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    /**
     * "yyyyMMdd" Gregorian to "yyyyMMdd" lunar (year as the Gregorian year the lunar year starts
     * in; a leap month keeps its month number). Throws on a malformed date.
     */
    public static String solarToLunar(String solarDate) {
        int year = Integer.parseInt(solarDate.substring(0, 4));
        int month = Integer.parseInt(solarDate.substring(4, 6));
        int day = Integer.parseInt(solarDate.substring(6, 8));
        TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
        GregorianCalendar solar = new GregorianCalendar(zone);
        solar.clear();
        solar.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar lunar = new ChineseCalendar(zone);
        lunar.setTimeInMillis(solar.getTimeInMillis());
        int lunarYear = lunar.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
        int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        return String.format(Locale.US, "%04d%02d%02d", lunarYear, lunarMonth, lunarDay);
    }
}
