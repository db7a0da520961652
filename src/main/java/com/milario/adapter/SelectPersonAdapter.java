/*
 * Binds CodeDetail rows with a checkbox that mirrors each item's check flag, an avatar, a
 * formatted name, and a divider hidden on the last row. The last row is judged from itemCount,
 * which the caller supplies, not from the list's size.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.common.AvatarLoader;
import app.chat.util.TextFormatter;

import java.util.List;

public class SelectPersonAdapter extends BaseQuickAdapter<CodeDetailBean.CodeDetail, BaseViewHolder> {
    /**
     * Stays 0 until setItemCount is called, and must equal the row count for the divider rule to
     * hit the real last row.
     */
    private int itemCount;

    public SelectPersonAdapter(int layoutResId, List<CodeDetailBean.CodeDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeDetailBean.CodeDetail item) {
        CheckBox checkBox = helper.getView(R.id.checkBox);
        CircleImageView iv = helper.getView(R.id.imageView);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView bottom_line = helper.getView(com.bclc.picture.R.id.bottom_line);
        TextView familytext = helper.getView(R.id.header_name);

        // The checkbox only reflects item.isCheck; binding changes no item data.
        checkBox.setChecked(item.isCheck());
        AvatarLoader.loadAvatarOrDefault(item.getThumbnailUrlSmall(), iv, item.getGender(), familytext, item.getPersonName());
        tv_name.setText(TextFormatter.getInstance().format(item.getPersonName()));

        // Example: with itemCount 5, only adapter position 4 hides its divider.
        if (helper.getAdapterPosition() == itemCount - 1) {
            bottom_line.setVisibility(View.GONE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
