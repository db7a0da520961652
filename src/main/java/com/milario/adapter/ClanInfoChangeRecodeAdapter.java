/*
 * Binds profile-change records as a "this person's details changed" line with the update time,
 * reports taps on the audit button through the child-click listener, and hides the bottom line on
 * the first row.
 */
package com.milario.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.ClanInfoChangeRecodeInfo;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

public class ClanInfoChangeRecodeAdapter extends BaseQuickAdapter<ClanInfoChangeRecodeInfo.ListBean, BaseViewHolder> {

    public ClanInfoChangeRecodeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanInfoChangeRecodeInfo.ListBean item) {
        helper.setText(R.id.tv_zupuinfotitle, TextFormatter.getInstance().format(item.getPersonName() + "的资料发生了改变"));
        helper.setText(R.id.tv_zupuinfotime, item.getLastUpdateTime());
        helper.addOnClickListener(R.id.tv_zupuinfoaudit);
        // Only layout position 0 loses the line; the else branch restores it on recycled rows.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(com.bclc.picture.R.id.bottom_line, false);
        } else {
            helper.setVisible(com.bclc.picture.R.id.bottom_line, true);
        }
    }
}
