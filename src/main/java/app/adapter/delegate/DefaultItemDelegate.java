package app.adapter.delegate;

import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.milario.adapter.FindRootOtherLocationAdapter;
import com.milario.domain.FindRootOtherLocationInfo;
import com.alronor.app.alronor.R;

import java.util.List;

import app.chat.util.TextFormatter;

/**
 * 外地寻根结果的一行: 宗族分支名, 地址, 人数, 是否已看过. The row opened last
 * (FindRootOtherLocationAdapter.getSelectedPosition) is highlighted.
 */
public class DefaultItemDelegate implements ItemViewDelegate<FindRootOtherLocationInfo.RootListBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_find_root_nationwide;
    }

    @Override
    public boolean isForViewType(List<FindRootOtherLocationInfo.RootListBean> list, int position) {
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, List<FindRootOtherLocationInfo.RootListBean> list, int position, int viewType) {
        FindRootOtherLocationInfo.RootListBean root = list.get(position);
        holder.setText(R.id.tv_root_clan_name, TextFormatter.getInstance().format(root.getClanBranchName()));
        holder.setText(R.id.tv_root_address, TextFormatter.getInstance().format(root.getAddress()));
        String count = root.getCount();
        holder.setVisible(R.id.tv_root_count, count.length() > 0);
        holder.setText(R.id.tv_root_count, String.format(holder.getConvertView().getContext().getString(R.string.root_person_count), count));
        holder.setVisible(R.id.tv_root_browsed, root.isBrowse());
        holder.setBackgroundRes(R.id.ll_root_item, position == FindRootOtherLocationAdapter.getSelectedPosition()
                ? R.color.root_item_selected : R.color.colorWhite);
    }
}
