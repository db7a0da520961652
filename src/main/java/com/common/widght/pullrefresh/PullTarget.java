/*
 * Exposes a view, moves it vertically and reports whether it is at either end.
 */
package com.common.widght.pullrefresh;

import android.view.View;

public interface PullTarget {
    void moveBy(int distanceY);
    View getView();
    boolean isAtTop();
    boolean isAtBottom();
}
