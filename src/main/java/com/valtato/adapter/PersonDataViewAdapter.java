/*
 * Shows each collected person's name and system description in a plain list row, passing both
 * through the shared TextFormatter before display; the rows have no click handling.
 */
package com.valtato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtato.bean.OrderInfoBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 采集人员查看资料
 */
public class PersonDataViewAdapter extends BaseQuickAdapter<OrderInfoBean.PersonInfo, BaseViewHolder> {
    public PersonDataViewAdapter(int layoutResId, List<OrderInfoBean.PersonInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoBean.PersonInfo item) {
        helper.setText(R.id.personName, TextFormatter.getInstance().format(item.getPersonName()));
        helper.setText(R.id.personData, TextFormatter.getInstance().format(item.getSystemDescription()));
    }
}
