/*
 * A one-method callback that is told to refresh.
 */
package com.common.widght.pullrefresh;

public interface RefreshCallback {
    void onRefresh();
}
