package com.draneto.admin.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.bean.AdminPrivilegeBean;
import com.alronor.app.alronor.R;

import app.image.loader.core.ImageLoader;

import java.util.List;

/**
 * 管理员特权宫格：每项一张图标和一行说明。
 */
public class AdminPrivilegeAdapter extends BaseQuickAdapter<AdminPrivilegeBean.AdminPrivilegeInfo, BaseViewHolder> {

    public AdminPrivilegeAdapter(int layoutResId, List<AdminPrivilegeBean.AdminPrivilegeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminPrivilegeBean.AdminPrivilegeInfo item) {
        helper.setText(R.id.tv_privilege, item.getDescription());
        ImageView imageView = helper.getView(R.id.iv_privilege);
        ImageLoader.getInstance().display(item.getUrl(), imageView);
    }
}
