/*
 * A contract for handling pull and release offsets and state changes, bound to a
 * PullRefreshLayout.
 */
package com.common.widght.pullrefresh;

import com.common.widght.pulltorefresh.layout.PullRefreshLayout;

public interface PullRefreshDelegate {
    boolean onPull(float offsetY);
    boolean onRelease(float offsetY);
    void setState(int state);

    void setPullRefreshLayout(PullRefreshLayout pullRefreshLayout);
}
