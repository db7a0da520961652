/*
 * Shows clan basic information as name and value rows. The protected constructor passes layout id
 * 0, so only subclasses or code in the same package can create it.
 */
package com.milario.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.LookOverBasicInfo;
import com.alronor.app.alronor.R;

public class LookOverClanBasicAdapter extends BaseQuickAdapter<LookOverBasicInfo,BaseViewHolder> {
    protected LookOverClanBasicAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, LookOverBasicInfo item) {

        helper.setText(R.id.tv_look_over_clan_info_name,item.getFieldName());
        helper.setText(R.id.tv_look_over_clan_info_value,item.getFiledValue());

    }
}
