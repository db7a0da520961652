/*
 * Shows each SpecifyBean as a formatted name with a checkbox that reflects its checked flag. The
 * checked state lives in the beans, so to change a box the caller updates the bean and refreshes
 * the list.
 */
package com.milario.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.bean.SpecifyBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 提交相册 指定可见列表
 **/
public class SpecifyVisibleAdapter extends BaseQuickAdapter<SpecifyBean, BaseViewHolder> {

    public SpecifyVisibleAdapter(int layoutResId, List<SpecifyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecifyBean item) {

        TextView textView = holder.getView(R.id.textView);
        CheckBox checkBox = holder.getView(R.id.checkBox);

        textView.setText(TextFormatter.getInstance().format(item.getName()));
        checkBox.setChecked(item.isChecked());
    }
}
