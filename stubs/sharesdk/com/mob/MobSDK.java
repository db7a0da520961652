// Stand-in for MobSDK's com.mob.MobSDK (MobSDK is not served): keeps the application context and the
// user's privacy-policy answer, and reports the submission back through the caller's callback.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context context;
    private static Boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (context == null) {
            if (callback != null) {
                callback.onFailure(new IllegalStateException("MobSDK.init has not been called"));
            }
            return;
        }
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

}
