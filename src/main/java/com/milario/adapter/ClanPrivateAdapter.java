/*
 * Binds ClanPrivateBean rows, showing the formatted field name as the key and getClanPrivate as
 * the value, and hides the divider under the last row only.
 */
package com.milario.adapter;

import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.bean.ClanPrivateBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class ClanPrivateAdapter extends BaseQuickAdapter<ClanPrivateBean, BaseViewHolder> {

    private int size;

    public ClanPrivateAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanPrivateBean item) {
        helper.setText(R.id.tv_key, TextFormatter.getInstance().format(item.getField()));
        helper.setText(R.id.tv_value, item.getClanPrivate());
        // Recounted from the live data on every bind, so the last-row test follows inserts and
        // removals; with 4 items only position 3 hides the divider.
        size = getData().size();
        if (helper.getLayoutPosition() == size - 1) {
            helper.setVisible(com.bclc.picture.R.id.bottom_line, false);
        } else {
            helper.setVisible(com.bclc.picture.R.id.bottom_line, true);
        }
    }
}
