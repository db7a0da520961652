/*
 * Renders a volunteer contribution row: a round avatar with a name label, native place, name, and
 * a contribution badge whose background marks the first three positions. It matches every position
 * of the list. Null text fields are shown as empty strings, and a null or empty contribution value
 * is shown as zero.
 */
package app.volunteer.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.milario.application.MyApplication;
import com.milario.view.CircleImageView;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.galnero.org.model.VolunteerBean;
import com.alronor.app.alronor.R;

import app.common.AvatarLoader;
import app.chat.util.TextFormatter;

import java.util.List;

public class VolunteerContributionItem implements ItemViewDelegate<VolunteerBean.PersonInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.org_member_item;
    }

    @Override
    public boolean isForViewType(List<VolunteerBean.PersonInfo> item, int position) {
        // Returning true claims every row, whatever its data.
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, List<VolunteerBean.PersonInfo> item, int position, int viewType) {
        VolunteerBean.PersonInfo info = item.get(position);
        CircleImageView header = (CircleImageView) holder.getView(R.id.org_header);
        TextView headerName = (TextView) holder.getView(R.id.header_name);
        // Passes the additional info, gender, the label view and the person name to AvatarLoader,
        // which fills both the round image and its label.
        AvatarLoader.loadAvatarWithLabel(info.getAdditionalInfo(), header, info.getGender(), headerName,
                info.getPersonName());

        // Writing an empty string on null, rather than skipping the call, clears text left over in
        // a recycled row.
        if (info.getNativePlace() != null) {
            holder.setText(R.id.org_cunluo, TextFormatter.getInstance().format(info.getNativePlace()));
        }else {
            holder.setText(R.id.org_cunluo,"");
        }

        if (info.getPersonName() != null) {
            holder.setText(R.id.org_name, TextFormatter.getInstance().format(info.getPersonName()));
        }else {
            holder.setText(R.id.org_name,"");
        }

        // Null and empty values both fall through to "0" in the same format string. A value such
        // as "15" is substituted as is.
        if (info.getContributionValue() != null) {
            if (TextUtils.isEmpty(info.getContributionValue())) {
                holder.setText(R.id.org_card, String.format(MyApplication.getAppContext().getString(R.string.contribution_value), "0"));
            } else {
                holder.setText(R.id.org_card, String.format(MyApplication.getAppContext().getString(R.string.contribution_value), info.getContributionValue()));
            }
        }else {
            holder.setText(R.id.org_card,String.format(MyApplication.getAppContext().getString(R.string.contribution_value),"0"));
        }

        // Positions 0, 1 and 2 get purple, red and blue badges, and all others get the default
        // background. It is set on every bind, so a recycled row loses its old colour.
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
