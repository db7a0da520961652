// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): a plain replacement with only the
// members the app calls; the map keeps its markers and status in memory and draws no tiles.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
