/*
 * Binds one member row: avatar and overlay text, formatted name, a divider hidden on the last row,
 * and a region and occupation subtitle shown only while GroupUserAdapter's multi-select flag is
 * on. isForViewType accepts every item, so this delegate renders all rows it is given.
 */
package app.group.members;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.message.adapter.GroupUserAdapter;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.model.GroupUserInfo;

import app.common.AvatarLoader;
import app.chat.util.TextFormatter;

import java.util.List;

public class GroupMemberDelegate implements ItemViewDelegate<GroupUserInfo.GroupBean> {
    @Override

    public int getItemViewLayoutId() {
        return R.layout.at_item;
    }

    @Override
    public boolean isForViewType(List<GroupUserInfo.GroupBean> item, int position) {
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, List<GroupUserInfo.GroupBean> list, int position, int viewType) {
        CircleImageView at_itemHeade = (CircleImageView) holder.getView(R.id.item_header);
        TextView at_itemName = (TextView) holder.getView(R.id.item_name);
        TextView at_itemViewLine = (TextView) holder.getView(com.bclc.picture.R.id.bottom_line);
        TextView header_name = (TextView) holder.getView(R.id.header_name);
        TextView tv_where_from = (TextView) holder.getView(R.id.nickName);

        GroupUserInfo.GroupBean bean = list.get(position);
        // Avatar and header_name are filled by AvatarLoader.loadFamilyAvatar from the bean's url
        // list, gender and person name.
        AvatarLoader.loadFamilyAvatar(bean.getUrlList(), at_itemHeade, bean.getGender(), header_name, bean.getPersonName());

        // A null name leaves the TextView's current text in place.
        if (bean.getPersonName() != null) {
            at_itemName.setText(TextFormatter.getInstance().format(bean.getPersonName()));
        }
        // Both branches set visibility, so a recycled row never keeps the divider state of an
        // earlier position.
        if (position == list.size() - 1) {
            at_itemViewLine.setVisibility(View.GONE);
        } else {
            at_itemViewLine.setVisibility(View.VISIBLE);
        }

        if (GroupUserAdapter.getMultiSelect()) {
            tv_where_from.setVisibility(View.VISIBLE);
            String region = TextFormatter.getInstance().format(bean.getRegionName());
            String job = TextFormatter.getInstance().format(bean.getOccupation());
            // The subtitle is "(region + job)" when both are non-empty, "(region)" or "(job)" when
            // only one is, and empty when neither is; e.g. region "X" with an empty job gives
            // "(X)".
            if ((region != null && !TextUtils.isEmpty(region)) && (job != null && !TextUtils.isEmpty(job))) {
                tv_where_from.setText("(" + region + " + " + job + ")");
            } else {
                if (region != null && !TextUtils.isEmpty(region)) {
                    tv_where_from.setText("(" + region + ")");
                } else {
                    if (job != null && !TextUtils.isEmpty(job)) {
                        tv_where_from.setText("(" + job + ")");
                    }else {
                        tv_where_from.setText("");
                    }
                }
            }

        } else {
            // Outside multi-select the subtitle is hidden whatever the bean's fields hold.
            tv_where_from.setVisibility(View.GONE);
        }
    }
}
