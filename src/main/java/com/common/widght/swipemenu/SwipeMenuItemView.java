/*
 * Builds a horizontal row of tappable cells, one per SwipeMenuItem of the given SwipeMenu. Each
 * cell is a vertical LinearLayout holding an optional icon above an optional title. Every cell
 * gets its list index as its view id and this view as its click handler, so onClick can tell which
 * item was tapped by reading that id. Clicks reach the OnSwipeItemClickListener only after
 * setLayout has supplied the SwipeMenuLayout, and only while that layout reports it is open. The
 * position field is stored for callers and is not read here.
 */
package com.common.widght.swipemenu;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuItemView extends LinearLayout implements View.OnClickListener {

    private SwipeMenu menu;
    private OnSwipeItemClickListener onItemClickListener;
    private int position;
    private SwipeMenuLayout layout;

    public SwipeMenuItemView(SwipeMenu menu, SwipeMenuListView listView) {
        super(menu.getContext());
        this.menu = menu;
        // The counter gives each cell its index in menu order, starting at 0, and onClick passes
        // that index back to the listener.
        int i = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            addMenuItem(item, i++);
        }
    }

    private void addMenuItem(SwipeMenuItem item, int id) {
        // Each cell takes the item's own width and fills the height of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout parent = new LinearLayout(getContext());
        // The id is the item index, not a resource id, and onClick depends on it, so the cells
        // must be added in menu order.
        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(params);
        parent.setBackgroundDrawable(item.getBackground());
        parent.setOnClickListener(this);
        addView(parent);
        // A cell with no icon and an empty title is left empty but stays clickable.
        if (item.getIcon() != null) {
            parent.addView(createIconView(item));
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            parent.addView(createTitleView(item));
        }
        
    }
    
    private ImageView createIconView(SwipeMenuItem item) {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(item.getIcon());
        return iv;
    }
    
    private TextView createTitleView(SwipeMenuItem item) {
        TextView tv = new TextView(getContext());
        tv.setText(item.getTitle());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(item.getTitleSize());
        tv.setTextColor(item.getTitleColor());
        return tv;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored unless the menu is open. When a listener is set, setLayout must have
        // been called before the first click, because layout is read here.
        if (onItemClickListener != null && layout.isOpen()) {
            onItemClickListener.onItemClick(this, menu,v.getId());
        }
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener() {
        return onItemClickListener;
    }

    public void setOnSwipeItemClickListener(
            OnSwipeItemClickListener onSwipeItemClickListener) {
        this.onItemClickListener = onSwipeItemClickListener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLayout(SwipeMenuLayout mLayout) {
        this.layout = mLayout;
    }

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuItemView view, SwipeMenu menu, int index);
    }

}
