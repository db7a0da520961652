/*
 * Keeps one shared list of activities for the whole process: push appends each activity it is
 * given, and finishAll calls finish on every non-null entry and then drops the list, so the next
 * push starts a new one.
 */
package com.milario.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    /**
     * volatile so the double-checked lock in getInstance never hands out an instance that is not
     * fully constructed.
     */
    private static volatile ActivityStack instance;
    private List<Activity> activities;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
    }

    /**
     * 结束所有 Activity
     */
    public void finishAll() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            activities.clear();
            activities = null;
        }
    }
}
