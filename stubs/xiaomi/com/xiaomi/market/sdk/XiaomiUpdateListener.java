// Stand-in for the Xiaomi market SDK's com.xiaomi.market.sdk.XiaomiUpdateListener (not served).
package com.xiaomi.market.sdk;

public interface XiaomiUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
