/*
 * Binds contact rows with avatar, name and duty, plus an add-friend button that appears only when
 * the contact has a gn value. Tapping the button passes that gn to ChatShareHelper.shareFile with
 * the adapter's context.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.ClanContactUsInfo;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;

import java.util.List;

public class ClanContactUsAdapter extends BaseQuickAdapter<ClanContactUsInfo.MapDean, BaseViewHolder> {

    public ClanContactUsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * 跳转联系人
     */
    private void openAddFriend(String gn, View view) {
        ChatShareHelper.shareFile(mContext, gn, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanContactUsInfo.MapDean item) {
        TextView tvAddFriend = helper.getView(R.id.tv_contact_us_add_friend);
        //设置头像
        AvatarHelper.setAvatarOrGender(item.getPersonUrl(), helper.getView(R.id.iv_contact_us_portrait), "1");
        String gn = item.getGn();
        // getGn must be non-null. The listener captures this row's gn and is set again on each
        // bind, so a recycled row opens the contact it now shows.
        if (gn.length() > 0) {
            tvAddFriend.setVisibility(View.VISIBLE);
            tvAddFriend.setOnClickListener((view) -> openAddFriend(gn, view));
        } else {
            // 复用的条目不能保留上一个联系人的按钮
            tvAddFriend.setVisibility(View.GONE);
        }
        //设置名字
        helper.setText(R.id.tv_contact_us_name, TextFormatter.getInstance().format(item.getMemberName()));
        helper.setText(R.id.tv_contact_us_duty, TextFormatter.getInstance().format(item.getPosition()));

    }
}
