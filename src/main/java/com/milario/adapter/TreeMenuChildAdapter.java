/*
 * Binds one menu entry per grid cell: the name, the icon set as a background from a resource id,
 * and an unread badge that shows its count only when the count is above zero.
 */
package com.milario.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.bean.TreeMenuBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class TreeMenuChildAdapter extends BaseQuickAdapter<TreeMenuBean.TreeMenuInfo, BaseViewHolder> {
    public TreeMenuChildAdapter(int layoutResId, List<TreeMenuBean.TreeMenuInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TreeMenuBean.TreeMenuInfo item) {
        // A zero or negative count hides the badge with setVisible, which leaves it INVISIBLE, so
        // it still takes up its space.
        if (item.getUnreadCount() > 0) {
            helper.setVisible(R.id.unread_count, true);
            helper.setText(R.id.unread_count, String.valueOf(item.getUnreadCount()));
        } else {
            helper.setVisible(R.id.unread_count, false);
        }
        helper.setText(R.id.menu_name, item.getMenuName());
        // getMenuIcon must return a drawable resource id.
        helper.setBackgroundRes(R.id.menu_icon, item.getMenuIcon());
    }
}
