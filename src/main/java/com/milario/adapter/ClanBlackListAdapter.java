/*
 * Binds blacklist overview rows with the name, the time the person was added, a reason line and
 * the avatar. A non-empty reason is shown after a label; an empty one is replaced by a fixed "no
 * reason" string. The context passed in is used only to load those strings.
 */
package com.milario.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.bean.ClanBlackPersonBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 黑名单列表
 */
public class ClanBlackListAdapter extends BaseQuickAdapter<ClanBlackPersonBean.PersonInfo, BaseViewHolder> {
    private final Context context;

    public ClanBlackListAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanBlackPersonBean.PersonInfo item) {
        helper.setText(R.id.clan_black_name, item.getPersonName());
        helper.setText(R.id.clan_black_time, item.getCreateTime());
        // getReason must be non-null, since length() is called on it directly.
        if (item.getReason().length() > 0) {
            helper.setText(R.id.clan_black_reason, context.getString(R.string.blacklist_reason1) + TextFormatter.getInstance().format(item.getReason()));
        } else {
            helper.setText(R.id.clan_black_reason, context.getString(R.string.blacklist_reason_is_null));
        }

        CircleImageView headerImageButton = helper.getView(R.id.clan_black_header);
        TextView initialButton = helper.getView(R.id.tv_person_name_end);
        AvatarHelper.setAvatar(item.getAdditionalInfo(), headerImageButton, item.getGender(), initialButton, item.getPersonName());
    }
}
