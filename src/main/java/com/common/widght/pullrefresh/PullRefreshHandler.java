/*
 * The same four operations as PullRefreshDelegate, declared as a separate, unrelated interface.
 */
package com.common.widght.pullrefresh;

import com.common.widght.pulltorefresh.layout.PullRefreshLayout;

public interface PullRefreshHandler {
    boolean onPull(float offsetY);
    boolean onRelease(float offsetY);
    void setState(int state);

    void setPullRefreshLayout(PullRefreshLayout pullRefreshLayout);
}
