package com.common.widght.recyclerview.base;

import c.a.h_2;

import java.util.List;

public class ItemViewDelegateManager<T> {
    h_2<ItemViewDelegate<T>> delegates = new h_2<>();

    /**
     * A null delegate is skipped. The same manager is returned, so calls can be chained.
     */
    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        int viewType = delegates.m();
        if (delegate != null) {
            delegates.j(viewType, delegate);
        }
        return this;
    }

    public int getItemViewDelegateCount() {
        return delegates.m();
    }

    public int getItemViewType(List<T> list, int position) {
        ItemViewDelegate<T> delegate;
        // Scans from the last added delegate down, while convert scans from the first up, so if
        // two delegates match one position the two lookups can pick different delegates.
        for (int i = delegates.m() - 1; i >= 0; i--) {
            delegate = delegates.n(i);
            if (delegate.isForViewType(list, position)) {
                return delegates.i(i);
            }
        }
        // Every position must be matched by some delegate, otherwise both lookups throw.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public void convert(CommonViewHolder holder, List<T> list, int position, int viewType) {
        ItemViewDelegate<T> delegate;
        int delegatesCount = delegates.m();
        for (int i = 0; i < delegatesCount; i++) {
            delegate = delegates.n(i);
            if (delegate.isForViewType(list, position)) {
                delegate.convert(holder, list, position, viewType);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate getItemViewDelegate(int i) {
        return delegates.e(i);
    }
}
