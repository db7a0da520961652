/*
 * Shows payee choices and marks the chosen one through its ImageView's selected state when its
 * isSelect flag is 1. The divider under the last row, counted by the list size taken at
 * construction, is hidden.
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
 * 收款人Adapter
 */
public class SelectPayeeAdapter extends BaseQuickAdapter<ChargeBean.PayeeInfo, BaseViewHolder> {
    private int count = 0;

    public SelectPayeeAdapter(int layoutResId, List<ChargeBean.PayeeInfo> data) {
        super(layoutResId, data);
        count = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean.PayeeInfo item) {
        helper.setText(R.id.tv_payee_name, item.getPayeeName());
        ImageView iv = (ImageView) helper.getView(R.id.iv_payee_select);
        // isSelect must be non-null; any value other than 1 clears the selected state, which also
        // resets a recycled view.
        if (item.getIsSelect().equals("1")) {
            iv.setSelected(true);
        } else {
            iv.setSelected(false);
        }
        TextView bottom_line = (TextView) helper.getView(com.bclc.picture.R.id.bottom_line);
        if (helper.getAdapterPosition() == count - 1) {
            bottom_line.setVisibility(View.GONE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }

    }
}
