/*
 * Splits date-time strings into their parts and joins parts back into Chinese display text. The
 * split methods return null for empty input and a possibly short list for malformed input. The
 * format methods return an empty string unless the list has the size they need.
 */
package wallet.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DateTextUtils {

    /*** 将拆分后的时间列表拼成"X年X月"*/
    public static String formatYearMonth(List<String> list) {
        // Any list of two or more parts works, so this accepts both the two-part output of
        // splitDate and the six-part output of splitDateTime.
        if (list != null && list.size() >= 2) {
            return list.get(0) + "年" + list.get(1) + "月";
        } else {
            return "";
        }
    }

    /*** 将拆分后的六段时间列表拼成"X月X日 时:分"*/
    public static String formatMonthDayTime(List<String> list) {
        // Needs exactly six parts, and drops the year and the seconds.
        if (list != null && list.size() == 6) {
            return list.get(1) + "月" + list.get(2) + "日" + " " + list.get(3) + ":" + list.get(4);
        } else {
            return "";
        }
    }

    /***** @param time 字符串形式的时间 格式为 yyyy-MM-dd HH:mm:ss*/
    public static List<String> splitDateTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            List<String> list = new ArrayList<>();
            /**
             * 时间被分割成了六个部分 yyyy-MM-dd HH:mm:ss
             */
            String[] array = time.split("\\ ");
            // A date or time half that does not split into exactly three parts is skipped. The
            // list can therefore hold 0, 3 or 6 items, and if the date half is skipped, the time
            // parts land at indexes 0 to 2.
            if (array != null && array.length == 2) {
                String[] dateParts = array[0].split("-");
                if (dateParts != null && dateParts.length == 3) {
                    list.add(dateParts[0]);//年
                    list.add(dateParts[1]);//月
                    list.add(dateParts[2]);//日
                }
                String[] timeParts = array[1].split(":");
                if (timeParts != null && timeParts.length == 3) {
                    list.add(timeParts[0]);//时
                    list.add(timeParts[1]);//分
                    list.add(timeParts[2]);//秒
                }
            }
            return list;
        } else {
            return null;
        }
    }

    public static List<String> splitDate(String time) {
        if (!TextUtils.isEmpty(time)) {
            List<String> list = new ArrayList<>();
            String[] array = time.split("-");
            if (array != null && array.length == 2) {
                list.add(array[0]);
                list.add(array[1]);
            }
            return list;
        } else {
            return null;
        }
    }

}
