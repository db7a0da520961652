/*
 * Binds OrderInfoBean.PersonInfo rows: the person's name followed by the amount and 元 in
 * parentheses, passed through TextFormatter, and a checkbox set from isSelect. Example: name "A"
 * with amount "20" gives "A(20元)" before formatting.
 */
package com.valtato.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtato.bean.OrderInfoBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

public class DrawBackAdapter extends BaseQuickAdapter<OrderInfoBean.PersonInfo, BaseViewHolder> {

    public DrawBackAdapter(int layoutResId, List<OrderInfoBean.PersonInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoBean.PersonInfo item) {
        String personName = item.getPersonName() + "(" + item.getAmount() + "元)";
        helper.setText(R.id.personName, TextFormatter.getInstance().format(personName));
        final CheckBox checkBox = (CheckBox) helper.getView(R.id.checkBox);
        // The checkbox only mirrors isSelect; this adapter attaches no listener to it, so a tap
        // does not reach the item.
        checkBox.setChecked(item.isSelect());
    }
}
