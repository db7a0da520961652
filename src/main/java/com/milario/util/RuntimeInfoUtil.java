/*
 * Answers two runtime questions: whether the VM runs in 64-bit mode, checked by reflection on
 * dalvik.system.VMRuntime, and whether a full day has passed since the update time stored in
 * AppPrefs.
 */
package com.milario.util;

import android.os.Build;

import app.chat.AppPrefs;

import java.lang.reflect.Method;

public class RuntimeInfoUtil {

    public static boolean is64BitRuntime() {
        try {
            // Before Lollipop the answer is false without any reflection.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }
            // A missing class or method throws; the catch below turns that into false.
            Class<?> vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");
            Method getRuntimeMethod = vmRuntimeClass.getDeclaredMethod("getRuntime");
            if(getRuntimeMethod == null) {
                return false;
            }
            Object vmRuntime = getRuntimeMethod.invoke(null);
            if(vmRuntime == null) {
                return false;
            }
            Method is64BitMethod = vmRuntimeClass.getDeclaredMethod("is64Bit");
            if(is64BitMethod == null) {
                return false;
            }
            Object is64Bit = is64BitMethod.invoke(vmRuntime);
            if(is64Bit instanceof Boolean) {
                return (Boolean) is64Bit;
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return false;
    }

    public static boolean isSyncDue() {
        final long marktime = AppPrefs.getInstance().getUpdateTime();
        // Uses integer division by the milliseconds in a day: 23 hours gives 0 and false, 25 hours
        // gives true, and a future stored time gives false.
        return (System.currentTimeMillis() - marktime) / 86400000L >= 1L;
    }
}
