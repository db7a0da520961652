/*
 * Renders a member row in the same layout that contribution rows use, filled with company address,
 * member name and the member's position title. It matches every position of the list. Null text
 * fields become empty strings so that recycled rows do not keep old text, and the first three rows
 * get coloured card backgrounds.
 */
package app.volunteer.adapter;

import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.galnero.org.model.VolunteerBean;
import com.alronor.app.alronor.R;

import app.common.AvatarLoader;
import app.chat.util.TextFormatter;

import java.util.List;

public class VolunteerPersonItem implements ItemViewDelegate<VolunteerBean.PersonInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.org_member_item;
    }

    @Override
    public boolean isForViewType(List<VolunteerBean.PersonInfo> item, int position) {
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, List<VolunteerBean.PersonInfo> item, int position, int viewType) {
        VolunteerBean.PersonInfo info = item.get(position);
        CircleImageView header = (CircleImageView) holder.getView(R.id.org_header);
        TextView headerName = (TextView) holder.getView(R.id.header_name);
        // Unlike the contribution row, the avatar here comes from the person URL list, and the
        // label uses the member name.
        AvatarLoader.loadAvatarWithLabel(info.getPersonUrlList(), header, info.getGender(),headerName,
                info.getMemberName());


        if (info.getCompanyAddress() != null) {
            holder.setText(R.id.org_cunluo, TextFormatter.getInstance().format(info.getCompanyAddress()));
        }else {
            holder.setText(R.id.org_cunluo,"");
        }

        if (info.getMemberName() != null) {
            holder.setText(R.id.org_name, TextFormatter.getInstance().format(info.getMemberName()));
        }else {
            holder.setText(R.id.org_name,"");
        }

        // getPosition is the member's title field. It is unrelated to the adapter position used
        // below.
        if (info.getPosition() != null) {
            holder.setText(R.id.org_card, TextFormatter.getInstance().format(info.getPosition()));
        }else {
            holder.setText(R.id.org_card,"");
        }

        // Adapter positions 0, 1 and 2 get purple, red and blue cards, and later rows get the
        // default background on every bind.
        if (position == 0) {
            holder.setBackgroundRes(R.id.org_card, R.drawable.shape_purple);
        }else if (position == 1) {
            holder.setBackgroundRes(R.id.org_card, R.drawable.shape_red);
        }else if (position == 2) {
            holder.setBackgroundRes(R.id.org_card, R.drawable.shape_blue);
        }else {
            holder.setBackgroundRes(R.id.org_card, R.drawable.bg_relative_two_full);
        }
    }
}
