/*
 * Spaces items in a two-column grid: even adapter positions get half the spacing on the right and
 * odd ones half on the left, so with spacing 20 the columns end up 10 + 10 = 20 apart; every item
 * gets full bottom spacing.
 */
package com.common.widght.recyclerview.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
        }
        outRect.bottom = spacing;
        // Positions 0 and 1 form the first row, the only items that also get top spacing.
        if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
            outRect.top = spacing;
        }
    }
}
