package app.base.util;

import app.common.ToastHelper;

/**
 * The volunteer form's name for the shared ToastHelper.
 */
public class ToastUtil {

    public static ToastHelper getInstance() {
        return ToastHelper.getInstance();
    }
}
