/*
 * Binds SelectMotherInfo rows with a name, a gender-based default portrait and a radio button
 * driven by selectedPosition and multiSelect. The caller sets those two values and then refreshes
 * the list to show the change.
 */
package com.milario.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.SelectMotherInfo;
import com.alronor.app.alronor.R;

import java.util.List;

/**
 * 选择母亲 适配器
 **/
public class SelectMotherAdapter extends BaseQuickAdapter<SelectMotherInfo.DataBean, BaseViewHolder> {
    /**
     * When true, every row is checked except the one at selectedPosition.
     */
    private boolean multiSelect = false;
    /**
     * -1 matches no row, so single mode checks nothing and multi mode checks every row.
     */
    private int selectedPosition = -1;

    public SelectMotherAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectMotherInfo.DataBean item) {
        holder.setText(R.id.tv_clan_person_name, item.getPersonName());
        ImageView clan_portrait = holder.getView(R.id.iv_clan_portrait);

        // Only gender "1" gets the man image. Any other value, including null, gets the woman
        // image.
        if ("1".equals(item.getGender())) {
            clan_portrait.setImageResource(com.hyphenate.easeui.R.drawable.man1);
        } else {
            clan_portrait.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
        }

        RadioButton radioButton = holder.getView(R.id.rb_clan_check);
        if (multiSelect) {
            if (holder.getLayoutPosition() == selectedPosition) {
                radioButton.setChecked(false);
            } else {
                radioButton.setChecked(true);
            }
        } else {
            radioButton.setChecked(holder.getLayoutPosition() == selectedPosition);
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
