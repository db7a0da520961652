/*
 * Shows a blacklist grid whose data rows are people with avatars and names. The last two positions
 * act as add and remove buttons with fixed icons and labels. The caller sets the count through
 * setSize, and that count decides which positions become buttons.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.AvatarHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.AdminBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import java.util.List;

public class FamilyBlackListAdapter extends BaseQuickAdapter<AdminBean, BaseViewHolder> {

    private int size;

    public FamilyBlackListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminBean item) {
        int pos = helper.getLayoutPosition();
        CircleImageView icon = helper.getView(R.id.iv_family_black_list_icon);
        ImageView imageView = helper.getView(R.id.iv_family_black_list_back);
        TextView label = helper.getView(R.id.tv_family_black_list);
        TextView headName = helper.getView(R.id.header_name);
        // With size 5, rows 0 to 2 are people, row 3 is add and row 4 is remove; the items bound
        // at those last two positions are not read.
        if (pos == size - 1) {
            icon.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_delete_person);
            label.setText(mContext.getString(R.string.remove_personnel));
            // The initials text is cleared because a recycled person row may have filled it.
            headName.setText("");
        } else if (pos == size - 2) {
            icon.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_add_person);
            label.setText(mContext.getString(R.string.add_personnel));
            headName.setText("");
        } else {
            // Both views are switched back because this holder may have been a button row before.
            icon.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            //设置头像
            AvatarHelper.setAvatarFromUrl(item.getThumbnailUrlSmall(),
                    icon,
                    item.getGender(),
                    headName,
                    item.getPersonName());
            if (item.getPersonName() != null) {
                label.setText(item.getPersonName());
            }
        }
    }

    public void setSize(int size) {
        this.size = size;
    }
}
