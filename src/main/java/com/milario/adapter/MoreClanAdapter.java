/*
 * Fills each row of a joinable-clan list with the clan pedigree name, organisation name and
 * address. The values are copied straight from the item, with no formatting and no handling of
 * empty values.
 */
package com.milario.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.MoreClanInfo;
import com.alronor.app.alronor.R;

import java.util.List;

public class MoreClanAdapter extends BaseQuickAdapter<MoreClanInfo.ClanList, BaseViewHolder> {
    public MoreClanAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreClanInfo.ClanList item) {
        helper.setText(R.id.can_join_pedigree_name, item.getClanPedigreeName());
        helper.setText(R.id.can_join_org_name, item.getOrgName());
        helper.setText(R.id.can_join_clan_location, item.getAddress());
    }
}
