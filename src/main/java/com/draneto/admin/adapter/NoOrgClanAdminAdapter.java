package com.draneto.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.AdminBean;
import com.alronor.app.alronor.R;

import android.text.TextUtils;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 无企业家谱的管理员列表：头像、姓名、电话和到期时间。最后一行不显示分隔线。
 */
public class NoOrgClanAdminAdapter extends BaseQuickAdapter<AdminBean, BaseViewHolder> {
    private int adminCount = 0;

    public NoOrgClanAdminAdapter(int layoutResId, List<AdminBean> data) {
        super(layoutResId, data);
    }

    public void setAdminCount(int adminCount) {
        this.adminCount = adminCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminBean item) {
        helper.setText(R.id.tv_admin_name, TextFormatter.getInstance().format(item.getPersonName()));
        helper.setText(R.id.tv_admin_phone, item.getTel());
        AvatarHelper.setAvatar(item.getAdditionalInfo(), helper.getView(R.id.pv_admin_header),
                item.getGender(), helper.getView(R.id.tv_admin_name_icon), item.getPersonName());
        if (TextUtils.isEmpty(item.getExpireTime())) {
            helper.setGone(R.id.tv_admin_due, false);
        } else {
            helper.setGone(R.id.tv_admin_due, true);
            helper.setText(R.id.tv_admin_due, String.format(mContext.getString(R.string.date_due), item.getExpireTime()));
        }
        helper.setVisible(R.id.bottom_line, helper.getLayoutPosition() < adminCount - 1);
    }
}
