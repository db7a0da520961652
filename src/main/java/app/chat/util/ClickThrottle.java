/*
 * Reports whether a call comes within 500 ms of the last accepted one, using one process-wide
 * timestamp.
 */
package app.chat.util;

public class ClickThrottle {
    private static long lastClickTime;

    public synchronized static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        // Only accepted calls update the time: calls at 0, 300 and 600 ms return false, true,
        // false, and a gap of exactly 500 ms still counts as rapid.
        if ((time - lastClickTime) > 500) {
            lastClickTime = time;
            return false;
        }
        return true;
    }
}
