/*
 * Binds rows from string maps, reading the keys "appellation", "personName" and "detailIntegrity"
 * into three text views. The separator view is hidden on the row at layout position 0 and shown on
 * every other row; it is set both ways because recycled holders keep their last state.
 */
package com.valtato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alronor.app.alronor.R;

import java.util.List;
import java.util.Map;

public class CollectListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public CollectListAdapter(int layoutResId, List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tv_collect_list_appellation, item.get("appellation"));
        helper.setText(R.id.tv_collect_list_name, item.get("personName"));
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.view_collect_line, false);
        } else {
            helper.setVisible(R.id.view_collect_line, true);
        }
        helper.setText(R.id.tv_collect_list_finish,item.get("detailIntegrity"));
    }
}
