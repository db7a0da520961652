/*
 * Lists birth-relation options by name, and shows the separator view on every row except layout
 * position 0.
 */
package com.milario.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.BirthBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class SelectBirthAdapter extends BaseQuickAdapter<BirthBean.BirthRelationBean, BaseViewHolder> {
    public SelectBirthAdapter(int layoutResId, List<BirthBean.BirthRelationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BirthBean.BirthRelationBean item) {
        helper.setText(R.id.tv_select_birth, item.getName());
        // Layout positions count header views, so with a header added even the first data row
        // shows its separator.
        helper.setVisible(R.id.view_select_birth, helper.getLayoutPosition() != 0);
    }
}
