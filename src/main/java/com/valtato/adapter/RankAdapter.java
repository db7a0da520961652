/*
 * Binds ranking rows: each person's rank, entity name and service count go into text views. The
 * avatar is loaded from the item's URL into a circular image view, with the person's gender passed
 * along.
 */
package com.valtato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.view.CircleImageView;
import com.valtato.bean.RankBean;
import com.alronor.app.alronor.R;

import app.common.AvatarLoader;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<RankBean.PersonInfo, BaseViewHolder> {
    public RankAdapter(int layoutResId, List<RankBean.PersonInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.PersonInfo item) {
        helper.setText(R.id.rank,item.getRanking());
        helper.setText(R.id.name,item.getEntityName());
        helper.setText(R.id.service_count,item.getCount());

        CircleImageView header = (CircleImageView) helper.getView(R.id.header);
        AvatarLoader.loadAvatar(item.getUrl(),header, item.getGender());
    }
}
