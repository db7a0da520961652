/*
 * Chooses which of several row delegates handles an item. getItemViewType picks a view type for a
 * position, and convert later binds the holder through a delegate that accepts that position.
 * Delegates are keyed by the order in which they were added.
 */
package com.common.widght.recyclerview.base;

import androidx.collection.SparseArrayCompat;

import java.util.List;

public class ItemViewDelegateManager<T> {
    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The key is the count before adding, so delegates get 0, 1, 2 in order; a null delegate
        // is skipped, and its key goes to the next one added.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public int getItemViewType(List<T> list, int position) {
        ItemViewDelegate<T> delegate;
        // Scans from the highest key down, so when several delegates accept a position the last
        // one added wins.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            delegate = delegates.valueAt(i);
            if (delegate.isForViewType(list, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public void convert(CommonViewHolder holder, List<T> list, int position, int viewType) {
        ItemViewDelegate<T> delegate;
        int delegatesCount = delegates.size();
        // Scans upward from key 0 and binds through the first delegate that accepts the position.
        for (int i = 0; i < delegatesCount; i++) {
            delegate = delegates.valueAt(i);
            if (delegate.isForViewType(list, position)) {
                delegate.convert(holder, list, position, viewType);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate getItemViewDelegate(int viewType) {
        // Returns null for a view type that no delegate was added under.
        return delegates.get(viewType);
    }
}
