package com.common.tastytoast;

import android.widget.Toast;

/**
 * Shows one of the tasty toasts: type 1 success, 2 warning, 3 error, 4 info, 5 default,
 * 6 confusing.
 */
public class ToastMaker {

    public static Toast show(String message, int duration, int type) {
        return ToastHelper.showToast(message, duration, type);
    }
}
