/*
 * Reports an error message to a remote log endpoint, together with the device's OS version, brand
 * and model and the file, class, method and line of the code that called it. reportError builds a
 * JSON body and posts it through ApiHelper, ignoring every response. The caller fields are static
 * and are refreshed only when the stack has at least five frames, so a shorter stack resends the
 * previous call's values.
 */
package com.milario.util;

import android.os.Build;

import com.milario.application.MyApplication;

import app.chat.AppPrefs;

import app.http.ApiHelper;
import app.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReporter {
    static private String formattedMessage;
    static private String callerFilename;
    static private String callerClass;
    static private String callerMethod;
    static private String callerLine;
    /**
     * On Android's runtime, index 3 skips the stack-reading frames and reportError itself, giving
     * the method that called reportError.
     */
    private static int stackDepth = 3;

    private static String getBrand() {
        return Build.BRAND;
    }

    private static String getModel() {
        return Build.MODEL;
    }

    private static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * synchronized keeps concurrent reports from mixing the shared static fields.
     */
    public static synchronized void reportError(String message) {
        String device = "安卓系统版本：" + getOsRelease() + "  生产厂商：" + getBrand() + "   手机型号：" + getModel();
        String url = AppPrefs.getInstance().getLogWebUrl() + "/rest/v1.0/client-errors";

        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        formattedMessage = device + "  异常信息：" + message;
        if (stack.length >= 5) {
            callerFilename = stack[stackDepth].getFileName();
            // Drops the package: "com.milario.ui.MainActivity" becomes "MainActivity", and a name
            // with no dot is kept whole, since lastIndexOf returns -1.
            callerClass = stack[stackDepth].getClassName().substring(stack[stackDepth].getClassName().lastIndexOf(".") + 1);
            callerMethod = stack[stackDepth].getMethodName();
            callerLine = Integer.toString(stack[stackDepth].getLineNumber());
        }
        JSONObject params = new JSONObject();
        try {
            params.put("callerClass", callerClass);
            params.put("callerFilename", callerFilename);
            params.put("callerLine", callerLine);
            params.put("callerMethod", callerMethod);
            params.put("formattedMessage", formattedMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Turns off error toasts for this URL so a failed upload shows nothing.
        ApiHelper.setErrorToastEnabled(url, false);
        // All three callbacks are empty; a report that fails is simply lost.
        ApiHelper.postRequest(url, params.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onErrorCode(String code, String result) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, MyApplication.getInstance(), "错误日志上传");
    }

}
