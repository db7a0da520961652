/*
 * Shows a bottom popup holding one non-cyclic wheel of strings and reports the string the user
 * confirms. Callers pass the list with setItems, build the wheel with setupWheel, and may
 * preselect with selectItem. The scroll listener and selectItem both write selectedValue, which
 * the confirm button hands to OnItemConfirmListener.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.widght.wheelview.WheelScrollListener;
import com.common.widght.wheelview.WheelView;
import com.alronor.app.alronor.R;

import java.util.ArrayList;

public class OneWheelViewPopWindow extends PopupWindow {

    @BindView(R.id.wv)
    WheelView wv;

    private final Context context;
    private StringListAdapter adapter = null;
    private ArrayList<String> items = new ArrayList<>();
    private String selectedValue;
    private OnItemConfirmListener listener = null;

    /**
     * Binding happens before setContentView, so wv is set before setupWheel or selectItem touch
     * it. Being focusable lets the popup receive key events.
     */
    public OneWheelViewPopWindow(Context context) {
        super(context);

        this.context=context;

        View view = View.inflate(context, R.layout.one_wheelview_popwindow, null);
        ButterKnife.bind(this,view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);

        //默认背景为黑色半透明
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @OnClick({R.id.cancel, R.id.sure})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;

            case R.id.sure:
                // The popup closes before the listener runs. selectedValue is still null if
                // neither selectItem nor a finished scroll has set it.
                dismiss();
                if (listener != null) {
                    listener.onItemConfirmed(selectedValue);
                }
                break;
        }
    }

    /**
     * Reads from the list reference it was built with, which is the one held when setupWheel ran;
     * a later setItems does not reach it.
     */
    private class StringListAdapter extends com.common.widght.wheelview.WheelTextAdapter {
        final ArrayList<String> items;

        private StringListAdapter(Context context, ArrayList<String> items, int current, int currentItemTextSize, int itemTextSize) {
            super(context, R.layout.item_birth_year, 0, current, currentItemTextSize, itemTextSize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // An empty list yields null, and concatenating with "" turns a null element into the
            // text "null".
            if (items != null && items.size() > 0) {
                return "" + items.get(index);
            }

            return null;
        }
    }

    /**
     * Must follow setItems, because the adapter captures the items list here.
     */
    public void setupWheel() {
        adapter = new StringListAdapter(context, items, 0, 15, 13);

        // Caps the visible rows at four: 10 items give 4 rows, 3 items give 3, and an empty list
        // gives 0.
        if (items.size() > 4) {
            wv.setVisibleItems(4);
        } else {
            wv.setVisibleItems(items.size());
        }
        wv.setCyclic(false);
        wv.setViewAdapter(adapter);
        wv.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Reads the text back through the adapter at the wheel's current index, so
                // selectedValue holds what is displayed.
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                selectedValue = currentText;
                highlightSelected(currentText, adapter);
            }
        });
    }

    /**
     * Uses the first equal entry. A string not in the list moves the wheel to index 0 while
     * selectedValue keeps the given string.
     */
    public void selectItem(String item) {
        selectedValue = item;
        int selectedIndex = 0;

        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (item.equals(items.get(i))) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        wv.setCurrentItem(selectedIndex);
    }

    /**
     * Matches by text, so duplicate strings are all enlarged. Each cached item view is cast to
     * TextView and kept to one line ending in an ellipsis.
     */
    private void highlightSelected(String currentItem, StringListAdapter adapter) {
        ArrayList<View> list = adapter.getItemViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TextView tv = (TextView) list.get(i);
            tv.setLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            if (currentItem.equals(tv.getText().toString())) {
                tv.setTextSize(15);
            } else {
                tv.setTextSize(13);
            }
        }
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setOnItemConfirmListener(OnItemConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnItemConfirmListener {

        void onItemConfirmed(String item);
    }
}
