/*
 * Binds rows that pair a person label with a NumberView. The view's maximum comes from the item's
 * count and its value from the book count, and each change is reported to the listener with the
 * row's adapter position and the view's new count.
 */
package com.valtato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtato.bean.OrderInfoBean;
import com.valtato.widght.NumberView;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

public class DrawBackBookAdapter extends BaseQuickAdapter<OrderInfoBean.PersonInfo, BaseViewHolder> {
    private OnNumberChangeListener listener = null;

    public DrawBackBookAdapter(int layoutResId, List<OrderInfoBean.PersonInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Position and count are read when the change happens, not at bind time; with no listener set,
     * the change is dropped.
     */
    private void notifyNumberChanged(BaseViewHolder helper, NumberView numberView) {
        if (listener != null) {
            listener.onNumberChanged(helper.getAdapterPosition(), numberView.getCount());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoBean.PersonInfo item) {
        final NumberView numberView = (NumberView) helper.getView(R.id.numberView);
        // getCount is parsed with Integer.valueOf, so a null or non-numeric count throws
        // NumberFormatException.
        numberView.setMaxNumber(Integer.valueOf(item.getCount()));
        numberView.setNumber(item.getBookCount());
        // Example: name "A", charge name "B" and total amount 3 give "A(B)X3" before formatting.
        String personName = item.getPersonName() + "(" + item.getChargeName() + ")X" + item.getTotalAmount();
        helper.setText(R.id.personName, TextFormatter.getInstance().format(personName));
        numberView.setListener(() -> {
            notifyNumberChanged(helper, numberView);
        });
    }

    public void setListener(OnNumberChangeListener listener){
        this.listener = listener;
    }

    public interface OnNumberChangeListener{
        void onNumberChanged(int pos, int number);
    }
}
