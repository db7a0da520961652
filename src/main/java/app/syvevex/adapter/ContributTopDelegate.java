/*
 * Binds the first three rows of the contribution ranking with the avatar, name, address and page
 * count. Each row also gets a crown and a rank label chosen by its position. ContributRankDelegate
 * handles position 3 onward, so both delegates share one list that is split at index 3.
 */
package app.syvevex.adapter;

import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.syvevex.bean.ContributBean;
import com.alronor.app.alronor.R;

import java.util.List;

import app.common.AvatarLoader;
import app.chat.util.TextFormatter;

/**
 * 贡献榜单
 */

public class ContributTopDelegate implements ItemViewDelegate<ContributBean.Contribute> {
    @Override
    public void convert(CommonViewHolder holder, List<ContributBean.Contribute> list, int position, int viewType) {
        ContributBean.Contribute contribute = list.get(position);
        CircleImageView head = holder.getView(R.id.iv_header);
        TextView tv_label = holder.getView(R.id.header_name);
        AvatarLoader.loadAvatarWithLabel(contribute.getAdditionalInfo(), head, contribute.getGender(), tv_label, contribute.getPersonName());
        holder.setText(R.id.tv_name, TextFormatter.getInstance().format(contribute.getPersonName()));
        holder.setText(R.id.tv_address, TextFormatter.getInstance().format(contribute.getAddress()));
        // A count of 30 gives "30" followed by the formatted "页" suffix.
        holder.setText(R.id.tv_sum_page, contribute.getCount() + TextFormatter.getInstance().format("页"));
        // Positions 0, 1 and 2 get the yellow, red and blue crowns with the first, second and
        // third labels. isForViewType limits this delegate to those three positions, so this chain
        // needs no other case.
        if (position == 0) {
            holder.setImageRes(R.id.iv_huangguan, R.drawable.syvevex_yellow_hat);
            holder.setImageRes(R.id.sign, R.drawable.syvevex_first_label);
        } else if (position == 1) {
            holder.setImageRes(R.id.iv_huangguan, R.drawable.syvevex_red_hat);
            holder.setImageRes(R.id.sign, R.drawable.syvevex_second_label);
        } else if (position == 2) {
            holder.setImageRes(R.id.iv_huangguan, R.drawable.syvevex_blue_hat);
            holder.setImageRes(R.id.sign, R.drawable.syvevex_third_label);
        }
        // When the list has three or fewer entries, the last top row loses its divider. Otherwise
        // all three top rows keep theirs.
        if (position == list.size() - 1) {
            holder.setVisible(com.bclc.picture.R.id.bottom_line, false);
        } else {
            holder.setVisible(com.bclc.picture.R.id.bottom_line, true);
        }
    }

    @Override
    public boolean isForViewType(List<ContributBean.Contribute> list, int position) {
        // The choice depends only on the position, never on the item's data.
        if (position < 3) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.syvevex_item_contribut;
    }
}
