/*
 * Shows a checklist of persons for the show-with-father setting and keeps which of them are
 * checked in a Boolean array parallel to the persons list. setPersons must run before any row
 * binds, since convert reads the array it fills. A tap toggles a person unless it would uncheck
 * the last checked one. getUnselectedFlags joins the otherParentFlag of each unchecked person with
 * commas.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.WithFatherShowSettingInfo;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;

import java.util.List;

/**
 * 与父同显
 *
 */

public class WithFatherAdapter extends BaseQuickAdapter<WithFatherShowSettingInfo.Bean, BaseViewHolder> {
    /**
     * 人员列表
     */
    private List<WithFatherShowSettingInfo.Bean> persons;
    /**
     * 选中
     */
    private Boolean[] selections;

    public WithFatherAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WithFatherShowSettingInfo.Bean item) {
        // The layout position indexes selections directly, so rows must sit in the same order as
        // the persons list, with no header rows before them.
        final int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.setText(R.id.tv_with_father_name, item.getPersonName());
        CheckBox checkBox = baseViewHolder.getView(R.id.cb_with_father);
        checkBox.setChecked(selections[position]);
        // A fresh listener is set on each bind, so a recycled row's checkbox acts on its new
        // position.
        checkBox.setOnClickListener(v -> onCheckClicked(position, v));
    }

    /**
     * A CheckBox toggles its own state before the click listener runs. When the tap would uncheck
     * the last checked person, the list is redrawn, and convert restores the checked state from
     * selections.
     */
    private void onCheckClicked(int position, View v) {
        if (isOnlySelected(position)) {
            ToastHelper.getInstance().showInfo("至少显示一个节点。");
            notifyDataSetChanged();
        } else {
            selections[position] = !selections[position];
        }
    }

    /**
     * Flips the flag without the last-one check and without redrawing the list.
     */
    public void toggleSelection(int position) {
        selections[position] = !selections[position];
    }


    /**
     * 获取未选中成员的标记，以逗号分隔
     */
    public String getUnselectedFlags() {
        StringBuilder stringBuilder = new StringBuilder();
        // Returns an empty string when there are no persons. Persons with a null bean or null flag
        // are skipped, and commas go only between appended flags. Example: unchecked flags a and c
        // give "a,c".
        if (persons == null || persons.size() == 0) return stringBuilder.toString();
        int length = persons.size();
        for (int i = 0; i < length; i++) {
            if (selections[i] != null && !selections[i]) {
                WithFatherShowSettingInfo.Bean bean = persons.get(i);
                if (bean != null && bean.getOtherParentFlag() != null) {
                    if (stringBuilder.length() == 0) {
                        stringBuilder.append(bean.getOtherParentFlag());
                    } else {
                        stringBuilder.append(",");
                        stringBuilder.append(bean.getOtherParentFlag());
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 设置人员列表
     */
    public void setPersons(List<WithFatherShowSettingInfo.Bean> persons) {
        this.persons = persons;
        // The array is sized to the list and filled from it. A person starts checked only when
        // isSelect equals "1", and null entries start unchecked.
        selections = new Boolean[persons.size()];
        int length = persons.size();
        for (int i = 0; i < length; i++) {
            WithFatherShowSettingInfo.Bean bean = persons.get(i);
            selections[i] = bean != null && "1".equals(bean.getIsSelect());
        }
    }

    /**
     * An unchecked position returns false, so checking it is always allowed. Otherwise the count
     * includes this position, so count <= 1 means it is the only checked one. Example: checked
     * states [true, false] at position 0 give count 1 and return true.
     */
    public boolean isOnlySelected(int position) {
        if (selections[position] == null || !selections[position])
            return false;
        int len = selections.length;
        int count = 0;
        for (int i = 0; i < len; i++) {
            if (selections[i]) {
                count++;
            }
        }
        return count <= 1;
    }
}
