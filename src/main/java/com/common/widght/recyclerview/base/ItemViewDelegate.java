package com.common.widght.recyclerview.base;

import java.util.List;

/**
 * Chooses and fills the item layout for the positions it reports as its own.
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(List<T> list, int i);

    /**
     * ItemViewDelegateManager passes position as i and viewType as i2.
     */
    void convert(CommonViewHolder commonViewHolder, List<T> list, int i, int i2);
}
