// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): a plain replacement with only the
// members the app calls; the map keeps its markers and status in memory and draws no tiles.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
