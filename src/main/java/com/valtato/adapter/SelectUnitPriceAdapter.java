/*
 * Lists unit-price choices with their name and amount and marks the chosen one through the
 * selected state of its ImageView when isSelect is 1. The divider is hidden under the row whose
 * position equals the construction-time list size minus one.
 */
package com.valtato.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtato.bean.ChargeBean;
import com.alronor.app.alronor.R;

import java.util.List;

/**
 * 选择单价Adapter
 */
public class SelectUnitPriceAdapter extends BaseQuickAdapter<ChargeBean.FeeInfo, BaseViewHolder> {
    private int count = 0;

    public SelectUnitPriceAdapter(int layoutResId, List<ChargeBean.FeeInfo> data) {
        super(layoutResId, data);
        count = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean.FeeInfo item) {
        helper.setText(R.id.price_name, item.getChargeName());
        helper.setText(R.id.unit_price, item.getAmount());
        ImageView iv = (ImageView) helper.getView(R.id.iv_select_price);
        // isSelect must be non-null; any other value clears the selection mark.
        if (item.getIsSelect().equals("1")) {
            iv.setSelected(true);
        } else {
            iv.setSelected(false);
        }

        TextView bottom_line = (TextView) helper.getView(com.bclc.picture.R.id.bottom_line);
        // Example: with 4 prices, only the divider at position 3 is hidden.
        if (helper.getAdapterPosition() == count - 1) {
            bottom_line.setVisibility(View.GONE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
    }
}
