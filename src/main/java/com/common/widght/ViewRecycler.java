package com.common.widght;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps scrapped views in one pile per view type, keyed by adapter position, so a view can be
 * reused for the position it last showed. setViewTypeCount must be called first, because the piles
 * are null until then.
 */
public class ViewRecycler {

    /**
     * Scrap pile of view type 0, used alone when there is only one view type.
     */
    private SparseArray<View> defaultScrap;

    /**
     * One scrap pile per view type, each mapping an adapter position to a recycled view.
     */
    private SparseArray<View>[] scrapViews;

    /**
     * Automatically set to the size of scrapViews array.
     * If this is 1, then we know we are not recycling views by type.
     */
    private int viewTypeCount;

    /**
     * The array of active views, onscreen, indexed by position.
     */
    private View[] activeViews = new View[0];

    /**
     * The view types of the active views, onscreen.
     *
     * @see #activeViews
     */
    private int[] activeViewTypes = new int[0];

	/**
	 * Look through scrap storage and if we're over capacity, prune some off
	 */
    private void pruneScrapViews() {
        // Each pile is capped at the number of active slots.
        final int maxViews = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] __scrapViews = scrapViews;

        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> scrapPile = __scrapViews[i];
            final int pileSize = scrapPile.size();

            // remove the entries beyond maxViews, starting from the last one
            final int extras = (pileSize) - maxViews;
            // SparseArray keeps its keys ascending, so this drops the highest positions first. For
            // example, a pile of 5 with a cap of 3 loses index 4 and then index 3. When a pile is
            // at or below the cap, extras is zero or negative and nothing is removed.
            int j = pileSize - 1;
            for (int __pruneCount = 0; __pruneCount < extras; ++__pruneCount, --j) {
                scrapPile.remove(scrapPile.keyAt(j));
            }
        }
    }


    /**
     * Try to get a view from the ViewRecycler. Returns null if none is found
     *
     * @param position Position in the adapter that we are looking for
     * @return a view that can be used.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i=0 ; i<size ; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                // An exact position match is preferred. Otherwise the view with the highest key is
                // handed out. Either way it is removed, so the same view is never returned twice.
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            
            // otherwise take the last view of the pile
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

    /**
     * Put a view as a "scrap" view into the pile of its view type.
     *
     * @param scrap    View to add
     * @param position Position in the adapter, used as the key in the pile
     * @param viewType Index of the pile, only used when there is more than one view type
     */
    public void addScrapView(View scrap, int position, int viewType) {
        // With one type, viewType is ignored. Otherwise it must lie in 0..viewTypeCount-1, or the
        // array access throws. A second view at the same position replaces the first in the pile.
        if (viewTypeCount == 1) {
            defaultScrap.put(position, scrap);
        } else {
            scrapViews[viewType].put(position, scrap);
        }

        // clear out the accessibility delegate so that it does not carry over when the view is reused
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
            
        }
    }

    /**
     * Get a view from the scrap pile of the given view type.
     *
     * @param position     Position in the adapter, a view scrapped for it is preferred
     * @param viewTypeCode Only needed if we have multiple view types
     * @return a view that was previously added as scrap but is now reused, or null if none is found
     */
    public View getScrapView(int position, int viewTypeCode) {
        // With more than one type, an out-of-range viewTypeCode returns null instead of throwing.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(defaultScrap, position);
        } else if (viewTypeCode >= 0 && viewTypeCode < scrapViews.length) {
            return retrieveFromScrap(scrapViews[viewTypeCode], position);
        }
        return null;
    }

    /**
     * Puts all views in the list of activeViews onto the scrap piles of their view types,
     * then prunes the piles.
     */
    public void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapPile = defaultScrap;

        // Each slot is cleared and its type set to -1 before recycling, so a second call does not
        // scrap the same view again.
        for (int i = activeViews.length - 1; i >= 0; --i) {
            View victim = activeViews[i];
            if (victim != null) {
                int viewTypeCode = activeViewTypes[i];
                // clear the entry

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                // Views of negative types are dropped from the active list but not kept as scrap.
                if (shouldRecycleViewType(viewTypeCode)) {
                    if (multipleScraps) {
                        // pick the pile of this view type
                        scrapPile = scrapViews[viewTypeCode];
                    }

                    // Keyed by the slot index i, which stands for the position on screen.
                    scrapPile.put(i, victim);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        victim.setAccessibilityDelegate(null);
                        
                    }
                }
            }
        }

        // Pruning runs after every view has been added, so the cap applies to the full piles.
        pruneScrapViews();
    }

    /**
     * Set the number of view types your layout uses.
     *
     * @param viewTypeCount must be a positive integer
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        // Replaces every pile, so any views scrapped earlier are discarded.
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; ++i) {
            scrapViews[i] = new SparseArray<>();
        }

        this.viewTypeCount = viewTypeCount;
        // defaultScrap refers to pile 0, so with a single type both names share the same pile.
        defaultScrap = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Controls whether the view type specified should be recycled.
     * <p/>
     * Extend this class to control this method.
     *
     * @param viewType type of the view
     * @return true to recycle, false otherwise; negative types are not recycled
     */
    protected boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }
}
