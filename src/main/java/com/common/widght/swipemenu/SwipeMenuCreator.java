package com.common.widght.swipemenu;

/**
 * Adds the menu buttons for a row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
