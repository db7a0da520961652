package com.milario.util;

import android.os.SystemClock;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Drops repeat clicks on the same view: a click within CLICK_INTERVAL ms of the last accepted
 * click on that view is reported as too fast. Only accepted clicks restart the interval.
 */
public class ClickGuard {

    public static final long CLICK_INTERVAL = 1000L;

    private static final WeakHashMap<View, Long> lastClickTimes = new WeakHashMap<>();

    public static synchronized boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(view);
        if (last != null && now - last < CLICK_INTERVAL) {
            return true;
        }
        lastClickTimes.put(view, now);
        return false;
    }

    public static boolean isBlocked(View view) {
        return isFastClick(view);
    }

    public static boolean isClickTooFast(View view) {
        return isFastClick(view);
    }

    public static boolean isGuarded(View view) {
        return isFastClick(view);
    }

    public static boolean isRapidClick(View view) {
        return isFastClick(view);
    }

    public static boolean isRepeatClick(View view) {
        return isFastClick(view);
    }
}
