/*
 * Binds branch-admin records into cards. Each card shows the name, the getSecret value, a
 * managed-range sentence built around the person's name, the managed region, the nominator, an
 * avatar and a revoke button. Labels come from string resources read through the application
 * instance, and each composed line passes through TextFormatter before it is shown.
 */
package com.milario.adapter;

import android.content.Context;
import android.widget.TextView;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.domain.AdminBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import java.util.List;

public class DelBranchAdminAdapter extends BaseQuickAdapter<AdminBean, BaseViewHolder> {

    private final Context context;

    public DelBranchAdminAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // The application instance is kept here and is used only to read string resources.
        context = MyApplication.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminBean item) {

        helper.setText(R.id.tv_admin_name, TextFormatter.getInstance().format(item.getPersonName()));
        helper.setText(R.id.tv_admin_phone, item.getSecret());
        // The person's name sits between two resource strings, and the resulting single sentence
        // is formatted as a whole.
        String sb = context.getString(R.string.admin_range) +
                item.getPersonName() +
                context.getString(R.string.following_personnel);
        helper.setText(R.id.tv_admin_range, TextFormatter.getInstance().format(sb));
        String sb1 = context.getString(R.string.admin_area) +
                item.getManageRegion();
        helper.setText(R.id.tv_admin_local, TextFormatter.getInstance().format(sb1));
        String sb2 = context.getString(R.string.nominator) +
                item.getAppointPersonName();
        helper.setText(R.id.tv_admin_nominator, TextFormatter.getInstance().format(sb2));

        //设置头像
        AvatarHelper.setAvatarByList(item.getAdditionalInfo(), (CircleImageView) helper.getView(R.id.pv_admin_header), item.getGender(), (TextView) helper.getView(R.id.tv_admin_name_icon), item.getPersonName());

        // The call slot is reused as the revoke button: its text and background are replaced on
        // every bind.
        helper.setText(R.id.tv_admin_call, context.getString(R.string.revoce));

        // Registering this id sends taps on the revoke button to the child click listener set on
        // this adapter.
        helper.setBackgroundRes(R.id.tv_admin_call, R.drawable.bg_zupu_del);
        //点击取消授权
        helper.addOnClickListener(R.id.tv_admin_call);
    }
}
