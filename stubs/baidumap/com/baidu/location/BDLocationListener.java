// Stand-in for the Baidu location SDK (com.baidu.location, not served): fixes come from Android's
// LocationManager and addresses from android.location.Geocoder.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
