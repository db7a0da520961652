package com.common.widght.wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a WheelView.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItemView(int index, View cachedView, ViewGroup parent);
}
