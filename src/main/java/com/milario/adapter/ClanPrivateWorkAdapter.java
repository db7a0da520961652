/*
 * Binds work entries, showing the formatted company as the key and getClanPrivate as the value,
 * and hides the divider under the last row only.
 */
package com.milario.adapter;

import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.WorkExperienceBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class ClanPrivateWorkAdapter extends BaseQuickAdapter<WorkExperienceBean, BaseViewHolder> {

    private int size;

    public ClanPrivateWorkAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, WorkExperienceBean item) {
        helper.setText(R.id.tv_key, TextFormatter.getInstance().format(item.getCompany()));
        helper.setText(R.id.tv_value, item.getClanPrivate());
        // Recounted from the live data on every bind; with 5 items only position 4 hides the
        // divider.
        size = getData().size();
        if (helper.getLayoutPosition() == size - 1) {
            helper.setVisible(com.bclc.picture.R.id.bottom_line, false);
        } else {
            helper.setVisible(com.bclc.picture.R.id.bottom_line, true);
        }
    }
}
