// Stand-in for the Xiaomi market SDK's com.xiaomi.market.sdk.XiaomiUpdateAgent (not served).
// There is no market to ask, so every check answers "no update" (UpdateStatus.STATUS_NO_UPDATE,
// no response) to the listener, on the main thread, as the SDK does.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XiaomiUpdateAgent {

    private static boolean checkUpdateOnlyWifi;
    private static XiaomiUpdateListener updateListener;

    public static void setCheckUpdateOnlyWifi(boolean onlyWifi) {
        checkUpdateOnlyWifi = onlyWifi;
    }

    public static void setUpdateListener(XiaomiUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context, boolean showDialog) {
        final XiaomiUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onUpdateReturned(UpdateStatus.STATUS_NO_UPDATE, null));
    }
}
