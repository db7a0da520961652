/*
 * Writes messages to the Android log at error level under one tag, each prefixed with a method,
 * class and line label taken from the stack. logLong splits long text into 3800-character pieces.
 */
package com.milario.util;

import android.util.Log;

public class LogUtil {

    public static String lastCaller = "";

    public static void log(String msg) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // 获取调用者方法名、类名和行号
        if (traceElements.length >= 5) {
            // Frame 3 is read as the caller. lastCaller is static and shared, so when the stack is
            // shorter the previous label is reused.
            lastCaller = traceElements[3].getMethodName() + "(" +
                    traceElements[3].getClassName().substring(traceElements[3].getClassName().lastIndexOf(".") + 1) +
                    ".java:" + traceElements[3].getLineNumber() + ")";
        }
        Log.e("HXLog", lastCaller+"  "+msg);
    }

    public static void logLong(String msg) {
        int divideNum = 3800;
        // 按3800个字符分段输出
        int start = 0;
        while (start < msg.length()) {
            String subStr = "";
            // Clamps the end to the text length; for 5000 characters the pieces are 0 to 3800 and
            // 3800 to 5000.
            if (msg.length() < divideNum) {
                divideNum = msg.length();
            }
            subStr = msg.substring(start, divideNum);
            log("#开始#" + subStr + "#结束#");
            start = divideNum;
            divideNum = divideNum + 3800;

        }
    }
}
