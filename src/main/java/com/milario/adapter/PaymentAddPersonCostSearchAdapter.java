/*
 * Shows clan members found by a search. Each row has a formatted name, a line naming the father
 * (or mother) and the grandfather, a VIP icon when a user id is present, an avatar, and an icon
 * that combines gender with living state. The selection control in each row is always hidden. The
 * Context passed to the constructor supplies the label strings and the resources used to decode
 * icons.
 */
package com.milario.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.PaymentListBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import java.util.List;

public class PaymentAddPersonCostSearchAdapter extends BaseQuickAdapter<PaymentListBean.DataBean, BaseViewHolder> {
    private final Context context;
    private final Resources resources;

    public PaymentAddPersonCostSearchAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        this.context = context;
        resources = context.getResources();
    }

    /*
    设置生死标志
     */
    private void setGenderIcon(ImageView genderIcon, String genderValue, String isAlive) {
        Bitmap genderIconValue;
        // A gender of "1" picks the man variant, and any other value, null included, picks the
        // woman variant. An isAlive of "0" picks the late flag. A fresh Bitmap is decoded from the
        // drawable on every bind.
        if ("1".equals(genderValue)) {
            if ("0".equals(isAlive)) {
                genderIconValue = BitmapFactory.decodeResource(resources, R.drawable.tree_late_man_flag);
            } else {
                genderIconValue = BitmapFactory.decodeResource(resources, R.drawable.man_gender_icon);
            }
        } else {
            if ("0".equals(isAlive)) {
                genderIconValue = BitmapFactory.decodeResource(resources, R.drawable.tree_late_woman_flag);
            } else {
                genderIconValue = BitmapFactory.decodeResource(resources, R.drawable.woman_gender_icon);
            }
        }
        genderIcon.setImageBitmap(genderIconValue);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentListBean.DataBean item) {
        String personName = TextFormatter.getInstance().format(item.getPersonName());
        helper.setText(R.id.tv_clan_person_name, personName);

        StringBuilder famName = new StringBuilder();
        // The father and grandfather names must be non-null. When father gender is "0", the mother
        // label comes before the name instead of the father label.
        if (item.getFatherName().length() > 0) {
            if ("0".equals(item.getFatherGender())) {
                famName.append(context.getString(R.string.mather1));
                famName.append(item.getFatherName());
            } else {
                famName.append(context.getString(R.string.father1));
                famName.append(item.getFatherName());
            }
        }
        // The "，" separator is added only if a parent part was written. For example, father "A"
        // with gender "1" and grandfather "B" give the father1 label + "A，" + the grandpa label +
        // "B".
        if (item.getGrandFatherName().length() > 0) {
            if (famName.toString().length() > 0) {
                famName.append("，");
            }
            famName.append(context.getString(R.string.grandpa));
            famName.append(item.getGrandFatherName());
        }
        // The names are inserted raw, and the whole assembled line is formatted once here.
        helper.setText(R.id.tv_clan_father_name, TextFormatter.getInstance().format(famName.toString()));

        ImageView ivVip = helper.getView(R.id.iv_clan_vip);
        // The user id must not be null. Any non-empty id shows the VIP icon.
        if (item.getUserId().length() > 0) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        CircleImageView ivPortrait = helper.getView(R.id.iv_clan_portrait);
        TextView tvNameEnd = helper.getView(R.id.tv_clan_name);
        // The avatar helper gets the raw person name, not the formatted one shown above.
        AvatarHelper.setAvatarFromUrl(item.getThumbnailUrlSmall(), ivPortrait, item.getGender(), tvNameEnd, item.getPersonName());

        setGenderIcon(helper.getView(R.id.iv_clan_live), item.getGender(), item.getIsAlive());
        helper.setVisible(R.id.rb_clan_check, false);
    }
}
