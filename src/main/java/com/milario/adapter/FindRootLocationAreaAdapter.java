/*
 * Lists area tree entries, each showing an organisation name and an address. Both texts pass
 * through the shared text formatter before display.
 */
package com.milario.adapter;

import app.chat.util.TextFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.FindRootLocationOtherListInfo;
import com.alronor.app.alronor.R;

import java.util.List;

public class FindRootLocationAreaAdapter extends BaseQuickAdapter<FindRootLocationOtherListInfo.TreeListBean, BaseViewHolder> {

    public FindRootLocationAreaAdapter(int layoutResId, List<FindRootLocationOtherListInfo.TreeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindRootLocationOtherListInfo.TreeListBean item) {
        helper.setText(R.id.tv_find_root_location_other_org_name,TextFormatter.getInstance().format(item.getOrgName()));
        helper.setText(R.id.tv_find_root_location_other_add,TextFormatter.getInstance().format(item.getAddress()));
        // Taps on the look-over view go to the adapter's child click listener, which receives this
        // row's position so it can find the entry.
        helper.addOnClickListener(R.id.tv_find_root_location_other_look_over);

    }
}
