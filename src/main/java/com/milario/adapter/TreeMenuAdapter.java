/*
 * Renders menu groups, each a title above a four-column grid of child entries backed by a new
 * TreeMenuChildAdapter on every bind. A click on a child entry is reported to the one
 * OnMenuClickListener as the pair of group position and child position.
 */
package com.milario.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.bean.TreeMenuBean;
import com.common.widght.recyclerview.base.MyRecyclerView;

import java.util.List;

public class TreeMenuAdapter extends BaseQuickAdapter<TreeMenuBean, BaseViewHolder> {

    private OnMenuClickListener listener = null;

    public TreeMenuAdapter(int layoutResId, List<TreeMenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TreeMenuBean item) {
        helper.setText(R.id.title, item.getTypeName());
        RecyclerView recyclerView = (MyRecyclerView) helper.getView(com.alronor.app.alronor.R.id.sub_menu_list);
        // A new layout manager and child adapter are created at each bind, so a recycled row drops
        // the previous group's children.
        recyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getAppContext(), 4));
        BaseQuickAdapter treeMenuChildAdapter = new TreeMenuChildAdapter(com.alronor.app.alronor.R.layout.item_tree_menu_child, item.getMenuInfo());
        recyclerView.setAdapter(treeMenuChildAdapter);
        // The lambda keeps the holder rather than a position, so the group index is read at click
        // time with getAdapterPosition and stays correct after rows move.
        treeMenuChildAdapter.setOnItemClickListener((adapter, view, position) -> onChildItemClick(helper, adapter, view, position));
    }

    /**
     * Does nothing when no listener is set.
     */
    private void onChildItemClick(BaseViewHolder helper, BaseQuickAdapter adapter, View view, int childPosition) {
        if (listener != null) {
            listener.onChildClick(helper.getAdapterPosition(), childPosition);
        }
    }


    /**
     * MenuAdapter 菜单子项事件监听
     */
    public interface OnMenuClickListener{
        /**
         * 菜单点击事件
         * @param menuPosition 点击的父菜单下标
         * @param childPosition 点击的子菜单下标
         */
        void onChildClick(int menuPosition, int childPosition);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }
}
