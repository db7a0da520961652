/*
 * Binds contribution-ranking rows from the fourth entry onward, showing the avatar, name, address,
 * page count and a two-digit rank number. ContributTopDelegate takes positions 0 to 2, so the two
 * delegates split one list at index 3 and each position has exactly one delegate.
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

public class ContributRankDelegate implements ItemViewDelegate<ContributBean.Contribute> {
    @Override
    public void convert(CommonViewHolder holder, List<ContributBean.Contribute> list, int position, int viewType) {
        ContributBean.Contribute contribute = list.get(position);
        CircleImageView head = holder.getView(R.id.iv_header);
        TextView tv_label = holder.getView(R.id.header_name);
        AvatarLoader.loadAvatarWithLabel(contribute.getAdditionalInfo(), head, contribute.getGender(), tv_label, contribute.getPersonName());
        holder.setText(R.id.tv_name, TextFormatter.getInstance().format(contribute.getPersonName()));
        holder.setText(R.id.tv_address, TextFormatter.getInstance().format(contribute.getAddress()));
        // The count is concatenated before the formatted "页" suffix, so a count of 12 gives "12"
        // followed by that suffix.
        holder.setText(R.id.tv_sum_page, contribute.getCount() + TextFormatter.getInstance().format("页"));
        // The rank is one-based and zero-padded below 10: position 3 shows "04", position 8 shows
        // "09" and position 9 shows "10".
        int sort = position+1;
        if (sort < 10) {
            holder.setText(R.id.tv_sort, "0"+sort);
        } else {
            holder.setText(R.id.tv_sort, ""+sort);
        }
        // The divider is hidden only on the last row of the list. It is set in both cases so
        // recycled rows show the right state. The id comes from the R class of com.bclc.picture.
        if (position == list.size() - 1) {
            holder.setVisible(com.bclc.picture.R.id.bottom_line, false);
        } else {
            holder.setVisible(com.bclc.picture.R.id.bottom_line, true);
        }
    }

    @Override
    public boolean isForViewType(List<ContributBean.Contribute> list, int position) {
        if (position >= 3) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.syvevex_item_contribut_two;
    }
}
