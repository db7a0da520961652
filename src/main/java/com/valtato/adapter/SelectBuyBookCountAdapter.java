/*
 * Lists purchasable book fee items, each with a NumberView for choosing a quantity, and reports
 * every quantity change to a CountChangeListener as the row position plus the new count. The row
 * count taken at construction decides which row hides its bottom divider.
 */
package com.valtato.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtato.bean.ChargeBean;
import com.valtato.widght.NumberView;
import com.alronor.app.alronor.R;

import java.util.List;

public class SelectBuyBookCountAdapter extends BaseQuickAdapter<ChargeBean.FeeInfo, BaseViewHolder> {
    public interface CountChangeListener {
        void onCountChanged(int position ,int count);
    }

    private int totalCount = 0;
    private CountChangeListener listener = null;

    public SelectBuyBookCountAdapter(int layoutResId, List<ChargeBean.FeeInfo> data) {
        super(layoutResId, data);
        // Captured once, so later changes to the data list do not update it.
        totalCount = data.size();
    }

    @Override
    protected void convert(final BaseViewHolder helper, ChargeBean.FeeInfo item) {
        helper.setText(R.id.book_name, item.getChargeName());
        helper.setText(R.id.book_price, item.getAmount());
        final NumberView numberView = (NumberView) helper.getView(R.id.numberView);
        // The count is stored as a string and must parse as a decimal integer, or parseInt throws.
        numberView.setNumber(Integer.parseInt(item.getCount()));
        TextView bottom_line = (TextView) helper.getView(com.bclc.picture.R.id.bottom_line);
        // Example: with 3 items, the row at position 2 hides its divider and positions 0 and 1
        // show it.
        if (helper.getAdapterPosition() == totalCount - 1) {
            bottom_line.setVisibility(View.GONE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
        numberView.setListener(new NumberView.NumberChangeListener() {
            @Override
            public void onChanged() {
                if (listener != null) {
                    // The position is read when the count changes, not when the row was bound.
                    listener.onCountChanged(helper.getAdapterPosition(), numberView.getCount());
                }
            }
        });

    }

    public void setListener(CountChangeListener listener) {
        this.listener = listener;
    }
}
