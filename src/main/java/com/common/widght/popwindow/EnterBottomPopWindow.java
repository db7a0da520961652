/*
 * A bottom popup with two wheels that do not loop, each filled from a string list that callers add
 * to after construction. The constructor inflates and binds the layout and gives each wheel a
 * WheelItemAdapter that holds the same list object the window appends to, so addItemsOne and
 * addItemsTwo change what the adapters show without building new adapters. When a wheel stops
 * scrolling, the first wheel's position or the second wheel's text is recorded and the centered
 * text is enlarged. The sure button dismisses and reports those two values. Dismissal nulls the
 * lists and adapters, after which the add methods do nothing.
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
import com.common.widght.wheelview.WheelTextAdapter;
import com.common.widght.wheelview.WheelView;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选择框
 */
public class EnterBottomPopWindow extends PopupWindow {

    @BindView(R.id.tv_cancle)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.wv_one)
    WheelView wvOne;
    @BindView(R.id.wv_two)
    WheelView wvTwo;

    /**
     * Shared by reference with the adapters. clearData sets these to null on dismissal, and from
     * then on the add methods skip them.
     */
    private ArrayList<String> itemsOne = new ArrayList<>();
    private ArrayList<String> itemsTwo = new ArrayList<>();
    private OnConfirmListener confirmListener;

    /**
     * Both sizes go to each adapter and are reapplied by updateItemStyles: 18 for the item
     * matching the current text, 15 for the rest.
     */
    private final int selectedTextSize = 18;
    private final int normalTextSize = 15;
    private WheelItemAdapter adapterOne, adapterTwo;
    /**
     * Position of the first wheel from its last finished scroll or from setSelection. clearData
     * does not reset it, so onConfirm can still read it after dismiss().
     */
    private int selectedIndexOne;//默认选择
    /**
     * Text, not position, of the second wheel's last finished scroll or of setSelection. Like the
     * index, it survives dismissal.
     */
    private String selectedText;

    public EnterBottomPopWindow(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.layout_pop_bottom, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Both lists are still empty here, so each wheel gets 0 visible items. addItemsOne and
        // addItemsTwo raise the count to at most 3 once items arrive.
        adapterOne = new WheelItemAdapter(context, itemsOne, 0, selectedTextSize, normalTextSize);
        if (itemsOne.size() > 3) {
            wvOne.setVisibleItems(3);//显示数目
        } else {
            wvOne.setVisibleItems(itemsOne.size());//显示数目
        }
        wvOne.setCyclic(false);//不可循环滚动

        wvOne.setViewAdapter(adapterOne);

        adapterTwo = new WheelItemAdapter(context, itemsTwo, 0, selectedTextSize, normalTextSize);
        if (itemsTwo.size() > 3) {
            wvTwo.setVisibleItems(3);//显示数目
        } else {
            wvTwo.setVisibleItems(itemsTwo.size());//显示数目
        }
        wvTwo.setCyclic(false);//不可循环滚动

        wvTwo.setViewAdapter(adapterTwo);

        wvOne.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Looks up the item at the wheel's current position through the adapter. Only the
                // index is stored for this wheel; the text is used just for restyling.
                String currentText = (String) adapterOne.getItemText(wheel.getCurrentItem());
                selectedIndexOne = wheel.getCurrentItem();
                updateItemStyles(currentText, adapterOne);
            }

        });

        wvTwo.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The second wheel stores its text instead of its index, and that text is the
                // second argument onConfirm receives.
                String currentText = (String) adapterTwo.getItemText(wheel.getCurrentItem());
                selectedText = currentText;
                updateItemStyles(currentText, adapterTwo);
            }

        });

        // Nulling the lists and adapters means a dismissed window cannot be filled again.
        setOnDismissListener(() -> clearData());

    }

    /**
     * 清除数据
     */
    private void clearData() {
        adapterOne = null;
        adapterTwo = null;
        itemsOne = null;
        itemsTwo = null;
    }

    /**
     * 设置选择标记
     */
    private void updateItemStyles(String currentText, WheelItemAdapter adapter) {
        // Matches by text, not index, over the views the adapter returns. With items "A", "B", "C"
        // and current text "B", B is set to 18 and A and C to 15. Any duplicates of the current
        // text are all enlarged. Each view is also limited to one line with an end ellipsis.
        ArrayList<View> viewList = adapter.getItemViews();
        int countItems = viewList.size();
        for (int i = 0; i < countItems; i++) {
            TextView textView = (TextView) viewList.get(i);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            if (currentText.equals(textView.getText().toString())) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(normalTextSize);
            }
        }
    }

    /**
     * 添加第一组数据
     */
    public void addItemsOne(List<String> items) {
        if (itemsOne != null) {
            // Appends to the list the adapter already holds, then shows min(3, size) rows: 2 items
            // give 2 rows, and 7 items give 3.
            itemsOne.addAll(items);
            wvOne.setVisibleItems(Math.min(3, itemsOne.size()));//显示数目
        }
    }

    /**
     * 添加第二组数据
     */
    public void addItemsTwo(List<String> items) {
        if (itemsTwo != null) {
            itemsTwo.addAll(items);
            wvTwo.setVisibleItems(Math.min(3, itemsTwo.size()));//显示数目
        }
    }

    /**
     * 设置默认选择index
     */
    public void setSelection(int selectedIndexOne, String selectedText) {
        // Only stores the values that confirm will report; the wheels are not moved here. A later
        // finished scroll overwrites them.
        this.selectedIndexOne = selectedIndexOne;
        this.selectedText = selectedText;
    }


    /**
     * 设置确认监听接口
     */
    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Cancel only closes the window. Sure closes first and then calls the listener. If there
        // was no scroll and no setSelection, the listener receives 0 and null.
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_sure:
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(selectedIndexOne, selectedText);
                }
                break;
        }
    }


    /**
     * Receives the first wheel's position and the second wheel's text.
     */
    public interface OnConfirmListener {
        void onConfirm(int selectedIndexOne, String selectedText);
    }


    /**
     * Adapter for string based wheel.
     */
    private class WheelItemAdapter extends WheelTextAdapter {

        /**
         * The same list object the window fills. getItemsCount calls size() on it directly.
         */
        final ArrayList<String> items;

        private WheelItemAdapter(Context context, ArrayList<String> items,
                                 int current, int currentTextSize, int textSize) {
            super(context, R.layout.item_wv, 0, current, currentTextSize, textSize);
            this.items = items;

            setItemTextResource(R.id.tv_wv);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Returns null when the list is empty. Otherwise the index must be within the list.
            // Adding "" turns a null element into the string "null".
            if (items != null && items.size() > 0) {
                return items.get(index) + "";
            }
            return null;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

    }
}
