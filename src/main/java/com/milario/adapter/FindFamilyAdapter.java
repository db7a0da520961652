/*
 * Shows two kinds of rows in one list, chosen by the item's itemType. Type 1 uses the find-family
 * layout with a generation title and a count. Type 2 uses the search-history layout with a single
 * tip line.
 */
package com.milario.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.FindFamilyTitleInfo;
import com.alronor.app.alronor.R;

import java.util.List;

public class FindFamilyAdapter  extends BaseMultiItemQuickAdapter<FindFamilyTitleInfo, BaseViewHolder> {

    public FindFamilyAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_find_family);
        addItemType(2, R.layout.item_search_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindFamilyTitleInfo item) {
        // Only types 1 and 2 set any text, and each type writes only to the view ids that exist in
        // its own layout.
        switch (item.itemType) {
            case 1:
                helper.setText(R.id.tv_title_generation,item.getTitle());
                helper.setText(R.id.tv_count,item.getCount());
                break;
            case 2:
                helper.setText(R.id.tv_description,item.getTip());
                break;
        }
    }
}
