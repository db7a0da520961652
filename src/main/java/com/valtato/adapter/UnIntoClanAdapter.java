/*
 * Fills one list row per UnIntoClanBean.ListBean through BaseQuickAdapter, which calls convert for
 * each shown position with a reused view holder. Each row gets the name, a father and grandfather
 * line, the birth place, an AvatarHelper avatar and a gender icon.
 */
package com.valtato.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.view.CircleImageView;
import com.valtato.bean.UnIntoClanBean;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;

import java.util.List;

public class UnIntoClanAdapter extends BaseQuickAdapter<UnIntoClanBean.ListBean, BaseViewHolder> {
    public UnIntoClanAdapter(int layoutResId, List<UnIntoClanBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnIntoClanBean.ListBean item) {
        // Row 0 hides view_un_into_clan and every other row shows it; both branches are needed
        // because holders are reused, so a holder that once drew row 0 would otherwise stay
        // hidden.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.view_un_into_clan, false);
        } else {
            helper.setVisible(R.id.view_un_into_clan, true);
        }
        helper.setText(R.id.tv_name_un_into_clan, item.getPersonName());
        UnIntoClanBean.FeeStatusBean feeStatus = item.getFeeStatus();
        // Each part is added only when its name is non-empty: father "A" and grandfather "B" give
        // "父亲：A 爷爷：B", an empty father gives " 爷爷：B", and both empty leave the text blank.
        String generation = "";
        if (feeStatus.getFatherName().length() > 0) {
            generation += ("父亲：" + feeStatus.getFatherName());
        }
        if (feeStatus.getGrandName().length() > 0) {
            generation += (" 爷爷：" + feeStatus.getGrandName());
        }
        helper.setText(R.id.tv_generation_un_into_clan, generation);
        helper.setText(R.id.tv_add_un_into_clan, item.getBirthPlace());
        CircleImageView iv_portrait = helper.getView(R.id.iv_portrait_un_into_clan);
        ImageView iv_gander = helper.getView(R.id.iv_gander_un_into_clan);
        TextView tv_name_on_portrait = helper.getView(R.id.tv_name_on_portrait);
        AvatarHelper.setAvatarFromUrl("", iv_portrait,
                item.getGender(), tv_name_on_portrait,
                item.getPersonName());
        // Only the exact string "0" picks the woman icon; any other value, empty included, shows
        // the man icon.
        if ("0".equals(item.getGender())) {
            iv_gander.setImageResource(R.drawable.woman_gender_icon);
        } else {
            iv_gander.setImageResource(R.drawable.man_gender_icon);
        }
    }
}
