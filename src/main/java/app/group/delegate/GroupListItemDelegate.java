/*
 * Binds one group row in a recycler list: picks the group picture source, shows the group name and
 * the member count, and hides the separator on the last row. Every position uses this one
 * delegate. For the picture it tries the group's own small thumbnail, then the first small URL
 * from the additional info, then a marker or user file id, and hands the result to
 * AvatarLoader.loadGroupHeader together with the surname text view.
 */
package app.group.delegate;

import android.text.TextUtils;
import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.model.GroupInfoBean;

import app.common.AvatarLoader;
import app.common.ImageUrlHelper;
import app.chat.util.TextFormatter;

import java.util.List;

import com.common.widght.recyclerview.base.ItemViewDelegate;

public class GroupListItemDelegate implements ItemViewDelegate<GroupInfoBean.DataBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_group_list;
    }

    @Override
    public boolean isForViewType(List<GroupInfoBean.DataBean> datas, int position) {
        // Accepts every position, so this is the only view type the list uses.
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, List<GroupInfoBean.DataBean> datas, int position
            , int viewType) {
        CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.iv_group_header_photo);
        TextView surnameView = (TextView) holder.getView(R.id.group_header_name);
        GroupInfoBean.DataBean dataBean = datas.get(position);

        // An org group is one with a non-empty org id; the surname flag only needs a non-null
        // surname, so an empty surname still counts.
        boolean isOrgGroup = !TextUtils.isEmpty(dataBean.getOrgId());
        boolean isSurname = dataBean.getSurname() != null;
        String pictureSurname = dataBean.getPictureSurname();
        String smallUrl = dataBean.getThumbnailUrlSmall();
        if (TextUtils.isEmpty(smallUrl)){//自有头像缩略图为null时，使用图片合集
            // Falls back to the first small URL derived from the additional info, which can still
            // be empty and so lead to the marker step below.
            smallUrl = ImageUrlHelper.getSmallUrlOfFirst(dataBean.getAdditionalInfo());
        }
        // Without any thumbnail, the marker strings "isOrgGroup" or "isSurname" go to
        // loadGroupHeader in place of a URL; org takes precedence. Otherwise the user file id is
        // passed.
        if (TextUtils.isEmpty(smallUrl)) {
            if (isOrgGroup) {
                smallUrl = "isOrgGroup";
            } else if (isSurname) {
                smallUrl = "isSurname";
            } else {
                smallUrl = dataBean.getUserFileId();
            }
        }
        AvatarLoader.loadGroupHeader(smallUrl, circleImageView,
                pictureSurname, surnameView);
        holder.setText(R.id.tv_group_name, TextFormatter.getInstance().format(dataBean.getGroupname()));
        // Shows the member count in parentheses followed by the character 人, for example 12 gives
        // "(12人)".
        holder.setText(R.id.qun_number, TextFormatter.getInstance().format("(" + dataBean.getMemberCount() + "人)"));
        // Only the last row hides its separator line, so the list has no trailing divider.
        if (position == datas.size()-1){
            holder.setVisible(com.bclc.picture.R.id.bottom_line,false);
        }else {
            holder.setVisible(com.bclc.picture.R.id.bottom_line,true);
        }
    }
}
