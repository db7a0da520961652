/*
 * Renders a radio list of plain strings, with one row chosen by selectedPosition. When invertCheck
 * is set, the marking flips and every row except that one is checked. The separator is hidden on
 * the first row, and on all rows when showLine is false.
 */
package com.milario.adapter;

import android.widget.RadioButton;

import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alronor.app.alronor.R;

import java.util.List;

public class EduCationBackGroundAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    //选中位置
    private int selectedPosition;
    //反向选中
    private boolean invertCheck = false;
    //显示横线
    private boolean showLine = true;

    public EduCationBackGroundAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_interest_name, TextFormatter.getInstance().format(item));
        RadioButton rblAll = helper.getView(R.id.rb_education_background);
        // With selectedPosition 2 and invertCheck true, rows 0, 1 and 3 are checked and row 2 is
        // not; with invertCheck false only row 2 is checked.
        if (invertCheck) {
            if (helper.getLayoutPosition() == selectedPosition) {
                rblAll.setChecked(false);
            } else {
                rblAll.setChecked(true);
            }
        } else {
            if (helper.getLayoutPosition() == selectedPosition) {
                rblAll.setChecked(true);
            } else {
                rblAll.setChecked(false);
            }
        }
        if (showLine) {
            // Only position 0 loses the separator, so every later row shows a line.
            if (helper.getLayoutPosition() == 0) {
                helper.setVisible(R.id.view_education_background_line, false);
            } else {
                helper.setVisible(R.id.view_education_background_line, true);
            }
        } else {
            helper.setVisible(R.id.view_education_background_line, false);
        }

    }

    /**
     * Takes effect on the next bind, so the list must be refreshed after changing it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setInvertCheck(boolean invertCheck) {
        this.invertCheck = invertCheck;
    }

}
