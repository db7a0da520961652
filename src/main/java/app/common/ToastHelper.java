/*
 * A lazily created singleton that sends short toasts to ToastMaker with a style code per method,
 * and sends context-based messages to ToastUtil.
 */
package app.common;

import android.content.Context;
import android.widget.Toast;

import com.common.tastytoast.ToastMaker;

import app.chat.util.ToastUtil;

/**
 * Toast 辅助类.
 */
public class ToastHelper {

    private ToastHelper() {
    }

    private static volatile ToastHelper instance;

    /**
     * Double-checked locking: the volatile field makes the built instance visible to other
     * threads, and the second null check inside the lock stops two racing callers from both
     * constructing one.
     */
    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    /**
     * These methods differ only in the last argument to ToastMaker.show: 1 success, 2 warning,
     * 3 error, 4 info, 5 default.
     */
    public void showSuccess(final String msg) {
        ToastMaker.show(msg, Toast.LENGTH_SHORT, 1);
    }

    public void showWarning(final String msg) {
        ToastMaker.show(msg, Toast.LENGTH_SHORT, 2);
    }

    public void showInfo(final String msg) {
        ToastMaker.show(msg, Toast.LENGTH_SHORT, 4);
    }

    public void showNormal(final String msg) {
        ToastMaker.show(msg, Toast.LENGTH_SHORT, 5);
    }

    public void showError(final String msg) {
        ToastMaker.show(msg, Toast.LENGTH_SHORT, 3);
    }

    /**
     * show and showToast both just call showNormal.
     */
    public void show(final String msg) {
        showNormal(msg);
    }

    public void showToast(final String msg) {
        showNormal(msg);
    }

    /**
     * Calls ToastUtil.show with the caller's context and does not use ToastMaker.
     */
    public void showDialog(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
