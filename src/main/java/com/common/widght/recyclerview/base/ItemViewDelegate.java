package com.common.widght.recyclerview.base;

import java.util.List;

/**
 * Chooses and fills the item layout for the positions it reports as its own.
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(List<T> list, int position);

    /**
     * ItemViewDelegateManager passes the item's position and its viewType.
     */
    void convert(CommonViewHolder commonViewHolder, List<T> list, int position, int viewType);
}
