/*
 * Shows one wheel of strings in a popup and reports the chosen string. Callers fill the wheel with
 * addItems, may preset a value with setSelectedItem, and register a listener. Each time the wheel
 * stops, its handler stores the centred item's text and enlarges that item's font. Sure sends the
 * stored value to the listener and closes the popup; cancel just closes it.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.widght.wheelview.WheelScrollListener;
import com.common.widght.wheelview.WheelTextAdapter;
import com.common.widght.wheelview.WheelView;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectPopupWindow extends PopupWindow implements View.OnClickListener {
    private final WheelView wheelView;
    private final TextView sureButton;
    private final TextView cancelButton;
    private final ListWheelAdapter adapter;
    private final ArrayList<String> items = new ArrayList();
    private String selectedValue;
    private final int textSizeSelected = 18;
    private final int textSizeNormal = 15;
    private OnSingleSelectListener selectListener;

    public SingleSelectPopupWindow(Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.layout_single_select, null);
        this.wheelView = contentView.findViewById(R.id.wv_single);
        this.sureButton = contentView.findViewById(R.id.btn_myinfo_sure);
        this.cancelButton = contentView.findViewById(R.id.btn_myinfo_cancel);
        this.setContentView(contentView);
        this.setWidth(-1);
        this.setHeight(-2);
        this.setFocusable(true);
        this.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        // -1342177280 is 0xB0000000 as ARGB, a partly transparent black.
        this.setBackgroundDrawable(new ColorDrawable(-1342177280));
        this.setSoftInputMode(16);
        this.cancelButton.setOnClickListener(this);
        this.sureButton.setOnClickListener(this);
        // The adapter keeps this items list itself, so items added later by addItems reach it. The
        // visible-item count is taken from the list here and taken again by addItems.
        this.adapter = new SingleSelectPopupWindow.ListWheelAdapter(context, this.items,
                0, textSizeSelected,
                textSizeNormal);
        // The list is still empty here, so this sets 0 visible items; addItems raises it to at
        // most 3.
        if (this.items.size() > 3) {
            this.wheelView.setVisibleItems(3);
        } else {
            this.wheelView.setVisibleItems(this.items.size());
        }

        this.wheelView.setCyclic(false);
        this.wheelView.setViewAdapter(this.adapter);
        this.wheelView.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The position is read through the adapter, so the stored value is the list text
                // at the wheel's current position.
                String currentItem = (String) SingleSelectPopupWindow.this.adapter.getItemText(wheel.getCurrentItem());
                SingleSelectPopupWindow.this.selectedValue = currentItem;
                SingleSelectPopupWindow.this.updateTextSizes(currentItem, SingleSelectPopupWindow.this.adapter);
            }
        });
    }

    /**
     * Walks the adapter's cached item views, casting each to TextView. Every view whose text
     * equals the selection gets size 18 and the rest get 15, so duplicate texts are all enlarged.
     */
    private void updateTextSizes(String selectedText, ListWheelAdapter adapter) {
        ArrayList<View> viewCache = adapter.getItemViews();
        int size = viewCache.size();

        for (int i = 0; i < size; ++i) {
            TextView wheelItem = (TextView) viewCache.get(i);
            if (selectedText.equals(wheelItem.getText().toString())) {
                wheelItem.setTextSize((float) textSizeSelected);
            } else {
                wheelItem.setTextSize((float) textSizeNormal);
            }
        }

    }

    /**
     * Appends to the same list the adapter reads, so no new adapter is needed. Call it before
     * setSelectedItem so the wanted item can be found.
     */
    public void addItems(List<String> items) {
        this.items.addAll(items);
        this.wheelView.setVisibleItems(Math.min(this.items.size(), 3));
    }

    public void setSelectListener(OnSingleSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Stores the value as selected even when it is not in the list. The wheel moves to the first
     * match, or to position 0 when there is no match or the list is empty. item must not be null
     * once the list has entries, since equals is called on it.
     */
    public void setSelectedItem(String item) {
        this.selectedValue = item;
        int index = 0;
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (item.equals(this.items.get(i))) {
                    index = i;
                    break;
                }
            }
        }

        this.wheelView.setCurrentItem(index);
    }

    /**
     * Both buttons end in dismiss. Sure first reports selectedValue, which stays null until a
     * scroll finishes or setSelectedItem runs.
     */
    @Override
    public void onClick(View view) {
        if (view == this.sureButton) {
            if (this.selectListener != null) {
                this.selectListener.onSingleSelect(this.selectedValue);
            }
        } else if (view == this.cancelButton) {
            this.dismiss();
        }

        this.dismiss();
    }

    public interface OnSingleSelectListener {
        void onSingleSelect(String value);
    }

    /**
     * The count and item texts are read from the shared list on each call, so items appended by
     * addItems show without a new adapter.
     */
    private class ListWheelAdapter extends WheelTextAdapter {
        final ArrayList<String> items;

        private ListWheelAdapter(Context context, ArrayList<String> items, int currentItem, int maxSize, int minSize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxSize, minSize);
            this.items = items;
            super.setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return this.items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "" + this.items.get(index);
        }
    }
}
