package com.milario.util;

import android.content.Context;

/**
 * SessionManager's logout under the name the region switch uses.
 */
public class LogoutHelper extends SessionManager {

    public LogoutHelper(Context context) {
        super(context);
    }
}
