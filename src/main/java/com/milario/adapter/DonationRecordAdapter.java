/*
 * Lists donation records with a formatted business name, the amount, the creation time and a
 * status line shown only when the item's isShow is true.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.TextView;

import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.domain.DonationRecordInfo;
import com.alronor.app.alronor.R;

import java.util.List;

public class DonationRecordAdapter extends BaseQuickAdapter<DonationRecordInfo.ListBean, BaseViewHolder> {

    public DonationRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DonationRecordInfo.ListBean item) {
        helper.setText(R.id.tv_record_title, TextFormatter.getInstance().format(item.getBizName()));
        // Each '-' in the amount is swapped for the first character of the RMB string resource, so
        // an amount "-50" shows as that character followed by 50.
        helper.setText(R.id.tv_record_count, item.getAmount().replace('-', MyApplication.getInstance().getString(R.string.RMB).charAt(0)));
        helper.setText(R.id.tv_record_time, item.getCreateTime());
        TextView tv_record_status = helper.getView(R.id.tv_record_status);
        if (item.isShow()) {
            tv_record_status.setText(TextFormatter.getInstance().format(item.getText()));
            tv_record_status.setVisibility(View.VISIBLE);
        } else {
            // Hiding the status line when isShow is false keeps a recycled row from showing an
            // earlier record's status.
            tv_record_status.setVisibility(View.GONE);
        }

    }

}
