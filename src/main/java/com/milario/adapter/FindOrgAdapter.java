/*
 * Shows organisation search results (type 1) mixed with search-history tips (type 2). On an
 * organisation row, the isMyOrg flag chooses between a join view and a my-organisation marker, so
 * only one of the two is visible.
 */
package com.milario.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.FindOrgBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class FindOrgAdapter  extends BaseMultiItemQuickAdapter<FindOrgBean,BaseViewHolder> {

    public FindOrgAdapter( List data) {
        super(data);
        addItemType(1,R.layout.item_find_org);
        addItemType(2,R.layout.item_search_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindOrgBean item) {
        switch (item.itemType) {
            case 1:
                helper.setText(R.id.tv_find_org_name,item.getOrgName());
                helper.setText(R.id.tv_find_org_clan_name,item.getClanPedigreeName());
                // Registering the join view sends its taps to the adapter's child click listener,
                // along with this row's position.
                helper.addOnClickListener(R.id.tv_find_org_join);

                // A flag of "1" means the user already belongs. Null or any other value shows the
                // join view and hides the marker.
                helper.setVisible(R.id.tv_find_org_join,!"1".equals(item.getIsMyOrg()));
                helper.setVisible(R.id.tv_find_org_my_ore,"1".equals(item.getIsMyOrg()));
                break;
            case 2:
                helper.setText(R.id.tv_description,item.tip);
                break;
            default:
                break;
        }
    }
}
