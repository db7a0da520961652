/*
 * Adds view recycling to a view pager adapter. Views removed by destroyItem are stored in a
 * recycler by position and item type, and instantiateItem offers a stored view back to the
 * subclass's createView. A subclass opts a position out of recycling by returning -1 from
 * getItemType. Each page object is the view itself, which is why isViewFromObject compares
 * identity.
 */
package com.galnero.org.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.common.widght.ViewRecycler;

public abstract class RecyclePagerAdapter extends PagerAdapter {
    private final ViewRecycler recycler;

    public RecyclePagerAdapter() {
        this(new ViewRecycler());
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        View view = (View) object;
        viewGroup.removeView(view);

        // Save Scrap View
        int itemType = getItemType(position);
        // A type of -1 means the view is dropped instead of stored.
        if (itemType != -1) {
            recycler.addScrapView(view, position, itemType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // This works because instantiateItem returns the view itself as the page key.
        return view == o;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // Try to reuse Scrap View
        int itemType = getItemType(position);
        // scrapView may be null, so createView must handle both a fresh inflate and a reuse.
        View scrapView = itemType == -1 ? null :
                recycler.getScrapView(position, itemType);
        View view = createView(position, scrapView, viewGroup);
        viewGroup.addView(view);
        return view;
    }

    /**
     * @return The number of view types passed to {@link ViewRecycler}.
     */
    public int getCacheSize() {
        return 1;
    }

    public int getItemType(int position) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // The recycler is told to scrap its active views before the pager is told to rebuild.
        recycler.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    public abstract View createView(int position, View reuseView, ViewGroup viewGroup);

    RecyclePagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        this.recycler.setViewTypeCount(getCacheSize());
    }
}
