package com.milario.util;

import android.content.Context;
import android.content.Intent;

/**
 * 重启应用：启动 KillSelfService（在独立进程中运行），由它延时后重新打开本应用，然后结束本进程。
 */
public class AppRestarter {

    public static void restart(Context context, long delayed) {
        Intent intent = new Intent(context, KillSelfService.class);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("Delayed", delayed);
        context.startService(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
