/*
 * Backs a list of root entries from other locations. Each row is drawn by a single default
 * delegate. The chosen row index lives in a static field, so every instance shares it and it can
 * be read without one.
 */
package com.milario.adapter;

import android.content.Context;

import com.milario.domain.FindRootOtherLocationInfo;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;

import app.adapter.delegate.DefaultItemDelegate;

import java.util.List;

/**
 * 其它地方的 根
 *
 */
public class FindRootOtherLocationAdapter extends AdapterItemClickHelper<FindRootOtherLocationInfo.RootListBean> {

    public static int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Holds -1 until setSelectedPosition is called. Because the field is static, the value
     * outlives any one adapter instance.
     */
    private static int selectedPosition = -1;

    public FindRootOtherLocationAdapter(Context context, List<FindRootOtherLocationInfo.RootListBean> list) {
        super(context, list);
        addDelegate(new DefaultItemDelegate());
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
