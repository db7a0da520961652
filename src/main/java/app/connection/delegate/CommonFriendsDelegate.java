/*
 * Binds one common-friend row: the formatted name, an avatar with a label, an optional relation
 * caption and a bottom divider. The caption is built from format strings in the application
 * context. It is filled with the static CommonFriendsFragment.personName, so that field must be
 * set before rows bind. isForViewType accepts every position.
 */
package app.connection.delegate;

import android.text.TextUtils;
import android.widget.TextView;

import app.chat.util.TextFormatter;
import app.common.AvatarLoader;

import com.milario.application.MyApplication;
import com.milario.view.CircleImageView;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.quarevex.connection.CommonFriendsFragment;
import com.alronor.app.alronor.R;
import com.bribevel.connection.bean.CommonFriendsBean;

import java.util.List;

public class CommonFriendsDelegate implements ItemViewDelegate<CommonFriendsBean.CommonFriends> {

    @Override
    public void convert(CommonViewHolder holder, List<CommonFriendsBean.CommonFriends> data, int position, int itemType) {
        CommonFriendsBean.CommonFriends commonFriends = data.get(position);
        holder.setText(R.id.common_name, TextFormatter.getInstance().format(commonFriends.getPersonName()));
        // An empty or null relation hides the caption. Any non-empty value shows it.
        if (!TextUtils.isEmpty(commonFriends.getRelation())) {
            holder.setVisible(R.id.common_relative, true);
            // "1" uses the who_relative string and "0" uses who_friend, each filled with the
            // formatted personName. Any other non-empty value leaves the caption visible with its
            // previous text.
            if ("1".equals(commonFriends.getRelation())) {
                holder.setText(R.id.common_relative, String.format(MyApplication.getAppContext().getResources().getString(R.string.who_relative),
                        TextFormatter.getInstance().format(CommonFriendsFragment.personName)));

            } else if ("0".equals(commonFriends.getRelation())) {
                holder.setText(R.id.common_relative, String.format(MyApplication.getAppContext().getResources().getString(R.string.who_friend),
                        TextFormatter.getInstance().format(CommonFriendsFragment.personName)));
            }
        } else {
            holder.setVisible(R.id.common_relative, false);
        }
        // The avatar image comes from getAdditionalInfo. The gender, the header_name view and the
        // person name are passed along to loadAvatarWithLabel.
        AvatarLoader.loadAvatarWithLabel(commonFriends.getAdditionalInfo(), (CircleImageView) holder.getView(R.id.common_header), commonFriends.getGender(),
                (TextView) holder.getView(R.id.header_name), commonFriends.getPersonName());
        // Hide the divider only on the last row. Otherwise show it again, since recycled holders
        // keep their earlier visibility.
        if (position == data.size() - 1) {
            holder.setVisible(R.id.bottom_line, false);
        } else {
            holder.setVisible(R.id.bottom_line, true);
        }
    }

    @Override
    public boolean isForViewType(List<CommonFriendsBean.CommonFriends> item, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_commonfriends;
    }
}
