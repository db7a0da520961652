/*
 * Relaunches a package after a delay. onStartCommand reads the "PackageName" and "Delayed" extras
 * (200 ms by default) and schedules launchTargetApp, which starts that package's launch intent and
 * stops the service.
 */
package com.milario.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class KillSelfService extends Service {
    private final Handler  handler = new Handler();
    private String packageName;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent stops at once, and START_NOT_STICKY stops the system from restarting it.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        long delayed = intent.getLongExtra("Delayed",200L);
        // Stored in a field, so a later start within the delay changes the package for all pending
        // launches.
        packageName = intent.getStringExtra("PackageName");
        // 延时后重新启动目标应用
        handler.postDelayed(() -> launchTargetApp(), delayed);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void launchTargetApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
        this.stopSelf();
    }
}
