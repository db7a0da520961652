/*
 * Shows each lost-child entry as a formatted name, an icon that combines gender with living state,
 * and an avatar.
 */
package com.milario.adapter;

import android.widget.TextView;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.LostChildBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import java.util.List;

public class LostChildAdapter extends BaseQuickAdapter<LostChildBean.ListBean, BaseViewHolder> {
    public LostChildAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LostChildBean.ListBean item) {
        TextFormatter formatter = TextFormatter.getInstance();

        helper.setText(R.id.tv_lost_child_name, formatter.format(item.getPersonName()));
        String isAlive = item.getIsAlive();
        String gender = item.getGender();
        // An isAlive of "0" selects the late-person flags, and any other value, null included,
        // selects the plain gender icons. A gender of null or "1" picks the man variant, and every
        // other value picks the woman variant.
        if ("0".equals(isAlive)) {
            helper.setImageResource(R.id.iv_lost_child_icon, (gender == null || "1".equals(gender)) ? R.drawable.tree_late_man_flag : R.drawable.tree_late_woman_flag);
        } else {
            helper.setImageResource(R.id.iv_lost_child_icon, (gender == null || "1".equals(gender)) ? R.drawable.man_gender_icon : R.drawable.woman_gender_icon);
        }
        // AvatarHelper gets the raw, unformatted person name together with the separate name-end
        // TextView, so any text it shows comes from the raw name.
        AvatarHelper.setAvatar(item.getAdditionalInfo(), (CircleImageView) helper.getView(R.id.iv_lost_child_header), gender, (TextView) helper.getView(R.id.tv_lost_child_name_end), item.getPersonName());
    }
}
