/*
 * Shows a single-column popup list of strings and reports the tapped position. The constructor
 * only inflates, binds and styles the window; it neither fills the list nor shows it. Callers
 * first pass the strings to setItems and optionally set a listener, then call initList to attach
 * the layout manager and adapter, and finally show the popup themselves. Tapping a row dismisses
 * the popup and then passes the row index to the listener.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

public class RecycleViewPopWindow extends PopupWindow {

    @BindView(R.id.rv)
    RecyclerView rv;
    private final Context context;
    /**
     * Stays null until setItems is called, and initList does nothing while it is null.
     */
    private List<String> items = null;
    private OnItemClickListener listener = null;

    public RecycleViewPopWindow(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.recycleview_popwindow_view, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Has to run after setItems, because it reads items once to build the adapter. Calling
     * setItems again later does not refresh the list unless initList runs again. It returns
     * without changes if context, rv or items is null.
     */
    public void initList() {
        if (context == null || rv == null || items == null) {
            return;
        }
        // A GridLayoutManager with a span count of 1 lays the rows out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        rv.setLayoutManager(manager);
        final StringAdapter adapter = new StringAdapter(context, items);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // Dismisses first, then reports the position; when no listener is set, a tap only
                // closes the popup.
                RecycleViewPopWindow.this.dismiss();
                if (listener != null) {
                    listener.onItemClick(pos);
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // Returning false leaves long presses unhandled, so they are not consumed here.
                return false;
            }
        });
    }

    /**
     * Registers a single ItemDelegate, so every row uses the same layout.
     */
    private class StringAdapter extends AdapterItemClickHelper<String> {

        private StringAdapter(Context context, List<String> data) {
            super(context, data);
            addItemViewDelegate(new ItemDelegate());
        }

    }

    private class ItemDelegate implements ItemViewDelegate<String> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.recycleview_popwindow_item;
        }

        /**
         * Always true, so this delegate handles every position and the list has a single view
         * type.
         */
        @Override
        public boolean isForViewType(List<String> items, int position) {
            return true;
        }

        @Override
        public void convert(CommonViewHolder holder, List<String> list, int position, int viewType) {
            // Each row shows its string after passing it through TextFormatter.
            TextView tv = (TextView) holder.getView(R.id.tv);
            tv.setText(TextFormatter.getInstance().format(list.get(position)));
        }

    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
