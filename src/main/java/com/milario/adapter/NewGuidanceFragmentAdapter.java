/*
 * Lists FAQ titles, each numbered from its layout position plus one. Layout positions count any
 * header views, so with a header the numbers shift up.
 */
package com.milario.adapter;

import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.NewGuidancePageInfo;
import com.alronor.app.alronor.R;

import java.util.List;

public class NewGuidanceFragmentAdapter extends BaseQuickAdapter<NewGuidancePageInfo.FaqListBean, BaseViewHolder> {
    public NewGuidanceFragmentAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGuidancePageInfo.FaqListBean item) {

        // For example, layout position 0 with title "Join a clan" gives "1、Join a clan", and the
        // title is formatted before it is joined.
        helper.setText(R.id.tv_new_guidance_title, (helper.getLayoutPosition() + 1) + "、" + TextFormatter.getInstance().format(item.getTitle()));
    }

}
