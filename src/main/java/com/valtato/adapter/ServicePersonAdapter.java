/*
 * Shows service staff rows with the name and the service type, the type followed by 服务人员, and
 * ticks the checkbox when isSelect is 1.
 */
package com.valtato.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtato.bean.CollectPersonBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

public class ServicePersonAdapter extends BaseQuickAdapter<CollectPersonBean, BaseViewHolder> {
    public ServicePersonAdapter(int layoutResId, List<CollectPersonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectPersonBean item) {
        helper.setText(R.id.name, TextFormatter.getInstance().format(item.getPersonName()));
        helper.setText(R.id.service_type, TextFormatter.getInstance().format(item.getServiceType() + "服务人员"));

        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The checked state is set in both cases so a recycled row never keeps the previous
        // person's tick; isSelect must be non-null.
        if (item.getIsSelect().equals("1")) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
