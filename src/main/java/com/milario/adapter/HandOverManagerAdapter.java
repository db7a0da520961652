/*
 * Lists members with a formatted name, a default portrait chosen by gender and a radio button. The
 * radio button's state depends on two caller-set fields, checkable and checkedPosition, both
 * compared at bind time against the row's layout position. The setters do not refresh rows, so
 * already-bound rows change only when they are bound again.
 */
package com.milario.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

import app.chat.util.TextFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.HandOverManagerInfo;
import com.alronor.app.alronor.R;

import java.util.List;

public class HandOverManagerAdapter extends BaseQuickAdapter<HandOverManagerInfo.DataBean,BaseViewHolder> {
    private boolean checkable = false;
    /**
     * -1 matches no layout position. So at first no row is checked in the normal mode, and every
     * row is checked in checkable mode.
     */
    private int checkedPosition = -1;

    public HandOverManagerAdapter(int layoutResId, List<HandOverManagerInfo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HandOverManagerInfo.DataBean item) {
        helper.setText(R.id.tv_clan_person_name, TextFormatter.getInstance().format(item.getPersonName()));
        ImageView iv_clan_portrait=helper.getView(R.id.iv_clan_portrait);
        // Gender "1" gets the man icon. Null or any other value gets the woman icon.
        if ("1".equals(item.getGender())) {
            iv_clan_portrait.setImageResource(com.hyphenate.easeui.R.drawable.man1);
        } else {
            iv_clan_portrait.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
        }

        RadioButton checkBox=helper.getView(R.id.rb_clan_check);
        // When checkable, every item except the one at checkedPosition is checked
        if (checkable) {
            if (helper.getLayoutPosition() == checkedPosition) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        } else {
            // In the normal mode only the row at checkedPosition is checked. For example,
            // checkedPosition 2 checks only the third row.
            checkBox.setChecked(helper.getLayoutPosition() == checkedPosition);
        }
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }
    public void setCheckable(boolean checkable){
        this.checkable = checkable;
    }
}
