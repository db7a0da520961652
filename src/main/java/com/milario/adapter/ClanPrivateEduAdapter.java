/*
 * Binds education entries, showing the formatted school name as the key and getClanPrivate as the
 * value, and hides the divider under the last row only.
 */
package com.milario.adapter;

import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.EducationExperienceBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class ClanPrivateEduAdapter extends BaseQuickAdapter<EducationExperienceBean, BaseViewHolder> {

    private int size;

    public ClanPrivateEduAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EducationExperienceBean item) {
        helper.setText(R.id.tv_key, TextFormatter.getInstance().format(item.getSchoolName()));
        helper.setText(R.id.tv_value, item.getClanPrivate());
        // Recounted from the live data on every bind, so the last-row test follows list changes;
        // with 3 items only position 2 loses its divider.
        size = getData().size();
        if (helper.getLayoutPosition() == size - 1) {
            helper.setVisible(com.bclc.picture.R.id.bottom_line, false);
        } else {
            helper.setVisible(com.bclc.picture.R.id.bottom_line, true);
        }
    }
}
