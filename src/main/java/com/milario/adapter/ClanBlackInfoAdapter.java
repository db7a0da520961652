/*
 * Binds blacklist entries that carry a radio button for selection: avatar, name, father and
 * grandfather names, an optional account line and a gender icon. The checked state comes from
 * selectedPosition and multiSelectMode, which the host sets through the two setters. convert reads
 * them only while binding, so each change must be followed by a refresh.
 */
package com.milario.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.bean.ClanBlackPersonBean;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import java.util.List;

public class ClanBlackInfoAdapter extends BaseQuickAdapter<ClanBlackPersonBean.PersonInfo, BaseViewHolder> {
    private boolean multiSelectMode = false;
    /**
     * -1 matches no layout position, so in single-select mode no row starts checked.
     */
    private int selectedPosition = -1;

    public ClanBlackInfoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanBlackPersonBean.PersonInfo item) {
        ImageView iv_gender = helper.getView(R.id.iv_black_gender);
        // The formatted name feeds both the avatar fallback text and the name label.
        String name = TextFormatter.getInstance().format(item.getPersonName());
        AvatarHelper.setAvatar(item.getAdditionalInfo(), helper.getView(R.id.cv_black_header), item.getGender(),
                helper.getView(R.id.tv_black_header), name);
        helper.setText(R.id.tv_black_person_name, name);

        StringBuilder sb = new StringBuilder();
        // Both name getters must be non-null, since length() is called on each.
        if (item.getFatherName().length() > 0) {
            sb.append(mContext.getString(R.string.father1)).append(TextFormatter.getInstance().format(item.getFatherName()));
        }
        if (item.getGrandFatherName().length() > 0) {
            // The full-width comma is added only when a grandfather name follows.
            sb.append("，");
            sb.append(mContext.getString(R.string.grandpa)).append(TextFormatter.getInstance().format(item.getGrandFatherName()));
        }
        helper.setText(R.id.tv_black_father_name, sb.toString());
        if (item.getGn().length() > 0) {
            helper.setText(R.id.tv_black_gn, mContext.getString(R.string.gn_account) + item.getGn());
        } else {
            // An empty account clears the text so a recycled row does not keep the previous
            // person's account.
            helper.setText(R.id.tv_black_gn, "");
        }
        RadioButton radioButton = helper.getView(R.id.rb_black);
        //黑名单支持多选
        if (multiSelectMode) {
            if (helper.getLayoutPosition() == selectedPosition) {
                radioButton.setChecked(false);
            } else {
                radioButton.setChecked(true);
            }
            //单选
        } else {
            // Only the row at selectedPosition is checked; every other row is set unchecked, which
            // also resets recycled rows.
            radioButton.setChecked(helper.getLayoutPosition() == selectedPosition);
        }
        //性别 0--女，1--男
        if ("0".equals(item.getGender())) {
            iv_gender.setImageResource(R.drawable.main_page_icon_famale);
        } else {
            iv_gender.setImageResource(R.drawable.main_page_icon_male);
        }
    }

    /**
     * Takes a layout position; the caller must refresh the adapter for the new value to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
    }
}
